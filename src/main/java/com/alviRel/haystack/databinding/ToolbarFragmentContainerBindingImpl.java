/*
 * Binds a coordinator-layout screen holding a toolbar and a fragment container, and sends the
 * toolbar's navigation click to the bound view model's onBackPressed. The constructor resolves
 * three view slots through mapBindings. It then calls invalidateAll, which sets the listener bit
 * and requests a rebind. executeBindings reads and clears the dirty flags under the lock and
 * installs the click listener. Setting a view model only sets bit 0x1, which executeBindings
 * ignores; this works because onClicked reads mViewModel at click time rather than at bind time.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.generated.callback.OnClickListener;
import com.alviRel.haystack.ui.ToolbarViewModel;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivityKt;

public class ToolbarFragmentContainerBindingImpl extends ToolbarFragmentContainerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 of the bindings array gets the fragment container; slot 0 holds the root and slot
        // 1 the toolbar.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    // listeners
    private final View.OnClickListener mCallback;

    public ToolbarFragmentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the root, the toolbar and the fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (Toolbar) bindings[1]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.coordinatorLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // mDirtyFlags starts with every bit set, and invalidateAll overwrites it with 0x2, so the
        // first executeBindings installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of OR-ing them, so a pending 0x1 is
                // dropped, which has no effect because only 0x2 is acted on.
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
    public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 14 is the variable id that setVariable maps to the view model.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            // Any id other than 14 leaves the binding unchanged and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the same lock that setters use, so a flag set after this
            // point triggers a later pass.
            mDirtyFlags = 0;
        }
        // Only a full invalidation installs the listener again; a view-model change alone (0x1)
        // skips this step.
        if ((dirtyFlags & 0x2L) != 0) {
            ReauthenticateActivityKt.setNavigationClickListener(this.toolbar, mCallback);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ToolbarViewModel viewModel = this.mViewModel;
        // With no view model set, a click on the navigation icon does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
