/*
 * Implementation for the info card with a CardView root and no variables or observables: its
 * static map lets mapBindings find the title and info button, and each binding pass only clears
 * the dirty flag.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public class ViewInfoCardBindingImpl extends ViewInfoCardBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_INDEXES;
    static {
        INCLUDES = null;
        // title and info_button are mapped by id to slots 1 and 2 of the array mapBindings fills,
        // leaving slot 0 for the root.
        SPARSE_INDEXES = new SparseIntArray();
        SPARSE_INDEXES.put(R.id.title, 1);
        SPARSE_INDEXES.put(R.id.info_button, 2);
    }

    private final CardView root;
    private long dirtyFlags = -1L;

    public ViewInfoCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the array size: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_INDEXES));
    }
        private ViewInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[]bindings) {
            // Zero observable slots; slot 2 is passed as the ImageView and slot 1 as the TextView
            // to match the base constructor's order.
            super(bindingComponent, root, 0
            , ((ImageView) bindings[2])
            , ((TextView) bindings[1])
            );
            this.root = (CardView) bindings[0];
            this.root.setTag(null);
            setRootTag(root);
            // invalidate all
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                // invalidate all.
                this.dirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is rejected.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
            }
            return false;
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
            // Nothing is written to views; clearing the flag makes hasPendingBindings return false
            // after the first pass.
            synchronized(this) {
                this.dirtyFlags = 0;
            }
        }
}
