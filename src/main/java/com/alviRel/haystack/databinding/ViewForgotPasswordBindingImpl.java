/*
 * Binds a layout whose root is a single Button to the click listener variable. setClickListener,
 * also reached through setVariable with id 5, sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings attaches the stored listener when either bit is set.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewForgotPasswordBindingImpl extends ViewForgotPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray SPARSE_INDEXES = null;

    private final Button button;
    /**
     * 0x1 means clickListener changed and 0x2 a full rebind; the -1 start is replaced by 0x2 when
     * the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ViewForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One view is mapped: the root button in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, SPARSE_INDEXES));
    }
        private ViewForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[]bindings) {
            // Zero observable slots, so onFieldChange has no cases and always reports no change.
            super(bindingComponent, root, 0
            );
            this.button = (Button) bindings[0];
            this.button.setTag(null);
            setRootTag(root);
            // invalidate all
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                // invalidate all.
                this.dirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
            }
            return false;
        }
        @Override
        public void setClickListener(android.view.View.OnClickListener ClickListener) {
            this.clickListener = ClickListener;
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // 5 is the same id that setClickListener announces; any other id is rejected without
            // storing anything.
            if (5 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            android.view.View.OnClickListener clickListener = this.clickListener;
            // 0x3 covers both bits, so the first pass applies the listener even if none was set,
            // passing null through as is.
            if ((dirtyFlags & 0x3L) != 0) {
                this.button.setOnClickListener(clickListener);
            }
        }
}
