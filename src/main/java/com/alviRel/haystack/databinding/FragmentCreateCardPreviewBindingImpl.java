/*
 * Wraps an inflated card-preview layout that has no binding variables. The public constructor lets
 * mapBindings fill a nine-slot array from the view tree. Slots 3 to 8 go to the parent class as
 * its named views, and slots 0 to 2 stay here as two private layouts and an optional included
 * spacer. Nothing is observed, so each rebind only clears the dirty flag.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public class FragmentCreateCardPreviewBindingImpl extends FragmentCreateCardPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the array slot that the private constructor reads: card_view lands in
        // slot 3 and the two buttons in 7 and 8. Changing a number here needs the matching cast
        // index below changed too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.progress_spinner, 6);
        sViewsWithIds.put(R.id.button_next, 7);
        sViewsWithIds.put(R.id.button_cancel, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout outerLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    @Nullable
    private final com.alviRel.haystack.databinding.SpaceVerticalBinding spaceVertical;

    public FragmentCreateCardPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 9 is the highest slot used, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCreateCardPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (com.alviRel.haystack.widget.BasicCardView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.outerLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the placeholder tag that mapBindings used to find this view.
        this.outerLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        // Slot 2 is null when the spacer view is not found, so spaceVertical can be null and must
        // be checked before use.
        this.spaceVertical = (bindings[2] != null) ? com.alviRel.haystack.databinding.SpaceVerticalBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports success without storing anything, since this binding
        // keeps no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only resets the flag that
        // hasPendingBindings reads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
