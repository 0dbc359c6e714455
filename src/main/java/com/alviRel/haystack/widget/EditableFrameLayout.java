/*
 * Abstract frame layout that displays one CategoryColumnValue and reports changes to a listener.
 * The constructor inflates the layout given by the subclass's getLayoutId. setEditable stores the
 * value and then calls refresh so the subclass can redraw. changeListener starts as the no-op
 * NONE, which lets notifyListener call it without a null check.
 */
package com.alviRel.haystack.widget;

import app.model.CategoryColumnValue;

import app.util2.AvatarCoverHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class EditableFrameLayout extends FrameLayout {

    public interface OnEditableChangeListener {
        /**
         * Called when the view notifies a change of its editable.
         * @param editable The editable in this view
         */
        void onBeforeChange(CategoryColumnValue editable);

        /**
         * @param newEditable The newly updated editable from this view
         */
        void onAfterChange(CategoryColumnValue newEditable);

        /**
         * A listener whose callbacks do nothing, used as the default and as the fallback in
         * setOnChangeListener.
         */
        OnEditableChangeListener NONE = new OnEditableChangeListener() {
            @Override
            public void onBeforeChange(CategoryColumnValue editable) {

            }

            @Override
            public void onAfterChange(CategoryColumnValue newEditable) {

            }
        };
    }

    protected CategoryColumnValue editable = null;

    protected OnEditableChangeListener changeListener
            = OnEditableChangeListener.NONE;

    public EditableFrameLayout(Context context) {
        super(context);
        // getLayoutId runs while the superclass constructor is still executing, before subclass
        // field initializers. Subclasses must therefore return a constant that does not depend on
        // their own fields.
        inflateLayout();
    }

    private void inflateLayout() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this);
    }

    protected void notifyListener() {
        // Only onBeforeChange is called here, with the value currently held, which may still be
        // null if setEditable has not run.
        changeListener.onBeforeChange(editable);
    }

    abstract void refresh();

    abstract int getLayoutId();

    public final CategoryColumnValue getEditable() {
        return editable;
    }

    public final void setEditable(CategoryColumnValue editable) {
        this.editable = editable;
        // refresh runs after the field is set, so subclasses read the new value through editable
        // or getEditable.
        refresh();
    }

    public void setOnChangeListener(OnEditableChangeListener listener) {
        // NONE is passed as the fallback value, so that a null listener argument can be replaced
        // by the no-op listener.
        this.changeListener = AvatarCoverHelper.firstNonNull(
                listener, OnEditableChangeListener.NONE);
    }
}
