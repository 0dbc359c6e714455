/*
 * Fills the navigation header from one HeaderViewModel. setViewModel, or setVariable with id 14,
 * stores it and sets bit 0x1, while invalidateAll sets 0x2. executeBindings reads actionText,
 * summary, isGuest and email once and then updates five views together. One click callback,
 * created in the constructor, is attached to the header and calls onSignInClicked on whichever
 * view model is current at click time. isGuest true both hides the extra image and, through the
 * clickable argument of setOnClick, makes the header clickable.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.alviRel.haystack.R;
import com.alviRel.haystack.generated.callback.OnClickListener;
import com.alviRel.haystack.ui.BindingUtils;
import com.alviRel.haystack.ui.navigationDrawer.HeaderViewModel;
import com.alviRel.haystack.widget.RoundedImageView;

public class NavHeaderListBindingImpl extends NavHeaderListBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ImageView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * 0x1 is viewModel and 0x2 is full refresh. 0x4 and 0x8 appear only in the local copy inside
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps layout_title to slot 5, which the constructor casts to the titleLayout
        // LinearLayout.
        sViewsWithIds.put(R.id.layout_title, 5);
    }

    public NavHeaderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the header, 1 the avatar, 2 email, 3 name, 4 the image and 5 the title
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NavHeaderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.header.setTag(null);
        this.name.setTag(null);
        this.email.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending bits with 0x2. Both bits fall inside the 0x3 mask, so either one
            // leads to the same full update.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 14 returns false and leaves mViewModel untouched.
        boolean variableSet = true;
        // 14 is the id of the viewModel variable
        if (14 == variableId) {
            setViewModel((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setViewModel call during the pass leaves its bit
            // for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsGuest = false;
        HeaderViewModel viewModel = mViewModel;
        boolean viewModelIsGuest = false;
        int viewModelIsGuestViewGONEViewVISIBLE = 0;
        java.lang.String viewModelActionText = null;
        java.lang.String viewModelSummary = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null viewModel, every value stays null or false. The avatar gets a null
            // email, the texts are set to null and the image is shown.
            if (viewModel != null) {
                // read viewModel.actionText
                viewModelActionText = viewModel.getActionText();
                // read viewModel.summary
                viewModelSummary = viewModel.getSummary();
                // read viewModel.isGuest()
                viewModelIsGuest = viewModel.isGuest();
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsGuest = viewModelIsGuest;
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsGuest) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Guests get GONE and everyone else gets VISIBLE.
                viewModelIsGuestViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsGuest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // name shows summary and email shows actionText, while the avatar loads from the email
            // value. For example, a view model with isGuest true gives GONE for mboundView4 and
            // clickable true for the header.
            BindingUtils.loadImage(this.avatar, viewModelEmail);
            this.mboundView4.setVisibility(viewModelIsGuestViewGONEViewVISIBLE);
            // isGuest is the clickable flag, so a non-guest or null view model leaves the header
            // not clickable even though the listener is set.
            ViewBindingAdapter.setOnClick(this.header, mCallback1, viewModelIsGuest);
            TextViewBindingAdapter.setText(this.name, viewModelSummary);
            TextViewBindingAdapter.setText(this.email, viewModelActionText);
        }
    }

    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // Reads mViewModel at click time rather than the value from the last bind. With no view
        // model set, the click does nothing.
        HeaderViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSignInClicked();
        }
    }
}
