/*
 * Applies one message string to the sign-in error layout. setMessage, or setVariable with id 13,
 * stores the message and sets bit 0x1, while invalidateAll sets 0x2. executeBindings takes and
 * clears the flags, then updates the container and the text together when either bit is set. A
 * null message reaches the views as a null text and a true argument to BindingUtils.setInvisible.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.ui.BindingUtils;

public class LayoutSignInErrorBindingImpl extends LayoutSignInErrorBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1, meaning every bit is set, until the constructor's invalidateAll() replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutSignInErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the LinearLayout container and 1 is the text view, matching the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutSignInErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bit with 0x2, which the 0x3 mask in executeBindings already
            // covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 13 is the only id accepted. A non-String value for it fails at the cast, and any other
        // id returns false.
        if (13 == variableId) {
            setMessage((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a concurrent setMessage leaves its bit for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxMessageNull = false;
        String message = mMessage;
        java.lang.String messageJavaLangStringNull = null;
        boolean messageNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setMessage(null) sets dirtyFlags to 0x1, and 0x1 & 0x3 is nonzero, so
            // messageNull is true. The container then receives true and the text receives null.
            messageNull = (false) || (message == null);
            androidxDatabindingViewDataBindingSafeUnboxMessageNull = messageNull;

                // read message
                messageJavaLangStringNull = message;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setInvisible(this.container, androidxDatabindingViewDataBindingSafeUnboxMessageNull);
            TextViewBindingAdapter.setText(this.text, messageJavaLangStringNull);
        }
    }
}
