/*
 * A base frame for detail editors. The constructor inflates the subclass's layout, chosen by
 * getLayoutId, into this view. setEditable stores the detail and asks the subclass to refresh
 * through updateView. Subclasses report edits through notifyChanged and clicks through the
 * listener, which starts as the no-op NONE.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.GeneralUtils;

/**
 * Base class for the detail editor.
 */
public abstract class DetailEditor extends FrameLayout {

    /**
     * Stays null until setEditable is called, and notifyChanged passes it on as is.
     */
    protected EditableDetail editable = null;
    protected OnEditableChangedListener changeListener = OnEditableChangedListener.NONE;

    abstract int getLayoutId();

    abstract void updateView();

    public DetailEditor(Context context) {
        super(context);
        // Calls the abstract getLayoutId from the constructor, before subclass field initializers
        // run, so an override must not depend on subclass instance fields.
        inflateLayout();
    }

    /**
     * Final, so every update goes through updateView right after the editable is stored.
     */
    public final void setEditable(EditableDetail editable) {
        this.editable = editable;
        updateView();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    /**
     * Empty by default, and left for subclasses to override.
     */
    public void onEditStarted() {
    }

    protected void notifyChanged() {
        changeListener.onEditableChanged(editable);
    }

    public final EditableDetail getEditable() {
        return editable;
    }

    public void setOnChangeListener(@Nullable OnEditableChangedListener listener) {
        this.changeListener = GeneralUtils.firstNonNull(listener, OnEditableChangedListener.NONE);
    }

    /**
     * Listener that is triggered when the detail changes.
     */
    public interface OnEditableChangedListener {
        /**
         * The default listener, which ignores both callbacks.
         */
        OnEditableChangedListener NONE = new OnEditableChangedListener() {
            @Override
            public void onEditableChanged(EditableDetail editableDetail) {
            }

            @Override
            public void onEditableClicked(EditableDetail editableDetail) {
            }
        };

        /**
         * Invoked whenever the editable change.
         */
        void onEditableChanged(EditableDetail detail);

        /**
         * Invoked only for {@link ClickableEditor} when the view is clicked.
         */
        void onEditableClicked(EditableDetail detail);
    }
}
