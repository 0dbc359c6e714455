/*
 * Binds the create-password layout to a CreatePasswordViewModel and forwards values to three
 * included sub-bindings. setViewModel, the change callbacks and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and
 * recomputes just the values whose inputs changed. The included bindings are invalidated, checked
 * for pending work and executed together with this one, so the whole screen updates in one pass.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.BR;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordViewModel;

public class FragmentCreatePasswordBindingImpl extends FragmentCreatePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. The includes sit inside the view in slot 1 and take slots 4, 5 and
        // 6, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"layout_info", "view_confirmed_input", "layout_sign_in_error"},
            new int[] {4, 5, 6},
            new int[] {com.alviRel.haystack.R.layout.layout_info,
                com.alviRel.haystack.R.layout.view_confirmed_input,
                com.alviRel.haystack.R.layout.layout_sign_in_error});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    private final com.alviRel.haystack.databinding.SpaceVerticalBinding spaceVertical;
    @NonNull
    private final android.widget.TextView errorText;
    @NonNull
    private final LayoutSignInErrorBinding signInError;

    public FragmentCreatePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCreatePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 for layoutInfo, 1 for the view model's error-message
        // field and 2 for confirmedInput, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.alviRel.haystack.databinding.LayoutInfoBinding) bindings[4]
            , (com.alviRel.haystack.databinding.ViewConfirmedInputBinding) bindings[5]
            );
        // setContainedBinding links each included binding to this one, so a rebind that the child
        // requests is routed through this binding.
        setContainedBinding(this.layoutInfo);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.spaceVertical = (bindings[3] != null) ? com.alviRel.haystack.databinding.SpaceVerticalBinding.bind((View) bindings[3]) : null;
        this.signInError = (com.alviRel.haystack.databinding.LayoutSignInErrorBinding) bindings[6];
        setContainedBinding(this.signInError);
        this.errorText = (android.widget.TextView) bindings[2];
        this.errorText.setTag(null);
        setContainedBinding(this.confirmedInput);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It is included in both view-model masks and also
                // enables the constant-text block, so assigning it in place of OR-ing loses
                // nothing.
                mDirtyFlags = 0x10L;
        }
        confirmedInput.invalidateAll();
        layoutInfo.invalidateAll();
        signInError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flags; any one of them with pending
        // work makes the whole binding pending.
        if (confirmedInput.hasPendingBindings()) {
            return true;
        }
        if (layoutInfo.hasPendingBindings()) {
            return true;
        }
        if (signInError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id of the viewModel variable
        if (14 == variableId) {
            setViewModel((CreatePasswordViewModel) variable);
        }
        else {
            // For any other id the caller gets false and the view model is untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CreatePasswordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 3 alone is enough, because both masks 0x1a and 0x18 include 0x8. The next pass
            // therefore re-reads the error field and the failure message.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutInfo((com.alviRel.haystack.databinding.LayoutInfoBinding) object, fieldId);
            case 1 :
                return onChangePasswordField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeConfirmedInput((com.alviRel.haystack.databinding.ViewConfirmedInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutInfo(LayoutInfoBinding LayoutInfo, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0; a change to a single named property
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordField(androidx.databinding.ObservableField<java.lang.String> PasswordField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmedInput(ViewConfirmedInputBinding ConfirmedInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a change that
            // arrives mid-pass sets fresh bits and is handled by the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        androidx.databinding.ObservableField<java.lang.String> passwordField = null;
        java.lang.String viewModelFailureMessage = null;
        com.alviRel.haystack.ui.ConfirmedInputViewModel viewModelConfirmedInput = null;
        com.alviRel.haystack.ui.changeEmail.CreatePasswordViewModel viewModel = this.viewModel;

        // 0x1a covers bits 4, 3 and 1: invalidate-all, a new view model, or a change in the
        // observed error field. For example, if only the error field changed, dirty is 0x2, so
        // this block runs and both 0x18 blocks are skipped.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    passwordField = viewModel.getErrorMessage();
                }
                // Points listener slot 1 at the current view model's field and drops the old one,
                // so later edits call onChangePasswordField. With a null view model, nothing stays
                // registered.
                updateRegistration(1, passwordField);

                if (passwordField != null) {
                    viewModelMessage = passwordField.get();
                }
        }
        // 0x18 covers bits 4 and 3, so the failure message and the confirmed-input model are
        // re-read only on invalidate-all or a new view model. A null view model pushes nulls to
        // the views.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    viewModelFailureMessage = viewModel.getFailureMessage();
                    viewModelConfirmedInput = viewModel.getConfirmedInput();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.signInError.setMessage(viewModelMessage);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.errorText, viewModelFailureMessage);
            this.confirmedInput.setViewModel(viewModelConfirmedInput);
        }
        // The constant strings and the length limit are set only on invalidate-all, since nothing
        // observed can change them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.confirmedInput.setSubtitle(getRoot().getResources().getString(com.alviRel.haystack.R.string.settings_account_change_password_primary_hint));
            this.confirmedInput.setConfirmText(getRoot().getResources().getString(com.alviRel.haystack.R.string.settings_account_change_password_secondary_hint));
            this.confirmedInput.setTitle(getRoot().getResources().getString(com.alviRel.haystack.R.string.account_settings_change_email_password_button));
            this.confirmedInput.setMaxLength(129);
            this.confirmedInput.setHint(getRoot().getResources().getString(com.alviRel.haystack.R.string.account_settings_change_password_validation_failure_mismatch));
        }
        // The children run last so they see the values pushed above in the same pass.
        ViewDataBinding.executeBindingsOn(layoutInfo);
        ViewDataBinding.executeBindingsOn(confirmedInput);
        ViewDataBinding.executeBindingsOn(signInError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutInfo
        flag 1 (0x2L): passwordField
        flag 2 (0x4L): confirmedInput
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
