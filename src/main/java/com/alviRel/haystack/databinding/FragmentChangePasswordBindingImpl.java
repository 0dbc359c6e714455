/*
 * Implements the change-password binding: it maps the layout's views and three included layouts,
 * then copies view-model state into them. Changes arrive through setViewModel, the observed
 * error-message field or invalidateAll; each sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the parts tied
 * to the bits that are set. The included bindings are invalidated, checked for pending work and
 * executed together with this one, so the whole screen updates as a unit.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

import com.alviRel.haystack.BR;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.ConfirmedInputViewModel;
import com.alviRel.haystack.ui.changePassword.ChangePasswordViewModel;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Six mapped slots. The three includes live inside slot 1, the container layout, and fill
        // slots 3 to 5 in the order of the names and layouts given.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                1,
                new String[] {"view_confirmed_input", "layout_info_minor", "layout_sign_in_error"},
                new int[] {3, 4, 5},
                new int[] {
                        R.layout.view_confirmed_input,
                        R.layout.layout_info_minor,
                        R.layout.layout_sign_in_error
                });
    }

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No plain views are looked up by id; every view used here comes from the root, the
        // container or the includes.
        sViewsWithIds = null;
    }

    // views
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout containerLayout;
    private final com.alviRel.haystack.databinding.SpaceVerticalBinding spaceVerticalBinding;
    private final com.alviRel.haystack.databinding.LayoutInfoMinorBinding infoMinorBinding;
    private final com.alviRel.haystack.databinding.LayoutSignInErrorBinding signInErrorBinding;

    public FragmentChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns the six-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the view model's error-message field and 1 is the
        // confirmed-input binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (com.alviRel.haystack.databinding.ViewConfirmedInputBinding) bindings[3]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.infoMinorBinding = (com.alviRel.haystack.databinding.LayoutInfoMinorBinding) bindings[4];
        setContainedBinding(this.infoMinorBinding);
        // Slot 2 is not covered by sIncludes, so it is wrapped only when mapBindings filled it;
        // otherwise the field stays null.
        this.spaceVerticalBinding = bindings[2] != null ? com.alviRel.haystack.databinding.SpaceVerticalBinding.bind((View) bindings[2]) : null;
        this.signInErrorBinding = (com.alviRel.haystack.databinding.LayoutSignInErrorBinding) bindings[5];
        setContainedBinding(this.signInErrorBinding);
        setContainedBinding(this.confirmedInput);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * -1 keeps every bit set until the constructor's invalidateAll narrows the value to 0x8.
     */
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because the 0xd and 0xc masks in executeBindings both include
            // it, so a full invalidation also re-reads the view-model values.
            dirtyFlags = 8L;
        }
        this.confirmedInput.invalidateAll();
        this.infoMinorBinding.invalidateAll();
        this.signInErrorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any of its three includes still has unflushed
        // changes.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (confirmedInput.hasPendingBindings()) {
            return true;
        }
        if (infoMinorBinding.hasPendingBindings()) {
            return true;
        }
        if (signInErrorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id given to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfirmedInput((com.alviRel.haystack.databinding.ViewConfirmedInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(androidx.databinding.ObservableField<java.lang.String> ViewModelField, int fieldId) {
        // Only the field id BR._all marks the error text dirty; any other id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmedInput(com.alviRel.haystack.databinding.ViewConfirmedInputBinding ConfirmedInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false so the caller
        // knows it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ChangePasswordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next executeBindings re-read both the error message and the
            // confirmed-input model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change made while binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<java.lang.String> viewModelField = null;
        ConfirmedInputViewModel confirmedInputViewModel = null;
        ChangePasswordViewModel viewModel = this.viewModel;
        java.lang.String stringValueOf = null;

        // 0xd is 0x1 | 0x4 | 0x8, so the error text is re-read when it changed, when the view
        // model was replaced, or after a full invalidation. For example, after setViewModel alone
        // the flags are 0x4, so this block and the 0xc blocks run but the 0x8 block does not.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelField = viewModel.getErrorMessage();
                }
                // Points local field 0 at the current error field, so later changes to that field
                // arrive through onChangeViewModelField.
                updateRegistration(0, viewModelField);
                if (viewModelField != null) {
                    stringValueOf = viewModelField.get();
                }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    confirmedInputViewModel = viewModel.getConfirmedInputViewModel();
                }
            }
        }
        // Fixed texts and the input type are applied only on a full invalidation, not on
        // view-model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.infoMinorBinding.setText(getRoot().getResources().getString(R.string.account_settings_change_password_warning));
            this.confirmedInput.setPrimaryHint(getRoot().getResources().getString(R.string.settings_account_change_password_primary_hint));
            this.confirmedInput.setSecondaryHint(getRoot().getResources().getString(R.string.settings_account_change_password_secondary_hint));
            this.confirmedInput.setButtonText(getRoot().getResources().getString(R.string.settings_account_change_password_button));
            // text password input type
            this.confirmedInput.setInputType(129);
            this.confirmedInput.setMismatchMessage(getRoot().getResources().getString(R.string.account_settings_change_password_validation_failure_mismatch));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.signInErrorBinding.setErrorMessage(stringValueOf);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.confirmedInput.setViewModel(confirmedInputViewModel);
        }
        // Flushes the includes after their setters have run, so their views show the new values in
        // this same pass.
        executeBindingsOn(confirmedInput);
        executeBindingsOn(this.infoMinorBinding);
        executeBindingsOn(this.signInErrorBinding);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getErrorMessage()
        flag 1 (0x2L): confirmedInput
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
