/*
 * Binds the change-email screen by wiring a scroll view, a linear layout and three included
 * layouts (a confirmed-input widget, a minor info block and a sign-in error block), then feeding
 * view-model data into them. setViewModel and observable changes only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes those bits, reads just the view-model parts each
 * bit covers and passes the values to the included bindings, which then bind themselves. The bits
 * are 0x1 for the error-message field, 0x2 for the confirmed-input binding, 0x4 for the view model
 * and 0x8 for full invalidation.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;

public class FragmentNewEmailBindingImpl extends FragmentNewEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all: view slot 1 (the linear layout) hosts the three includes,
        // whose bindings land in slots 3, 4 and 5 in the order of the name and layout arrays, so
        // those arrays must stay the same length and aligned.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_confirmed_input", "layout_info_minor", "layout_sign_in_error"},
            new int[] {3, 4, 5},
            new int[] {R.layout.view_confirmed_input, R.layout.layout_info_minor, R.layout.layout_sign_in_error});
        // Null means no views beyond the tagged and included ones are collected by ID.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final LayoutInfoMinorBinding layoutInfoMinor;
    /**
     * The only nullable slot: slot 2 is bound only when the inflated layout actually contains it.
     */
    @Nullable
    private final SpaceVerticalBinding mboundView2;
    @NonNull
    private final LayoutSignInErrorBinding layoutSignInError;

    public FragmentNewEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated views once and fills a six-element array indexed by the
        // slot numbers above, and the private constructor casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNewEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 2 reserves registration slots 0 (error message) and 1 (confirmed-input
        // binding), matching the cases in onFieldChange; slot 3 becomes the inherited
        // confirmedInput.
        super(bindingComponent, root, 2
            , (com.alviRel.haystack.databinding.ViewConfirmedInputBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag that marked this view for mapBindings is cleared once the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.layoutInfoMinor = (LayoutInfoMinorBinding) bindings[4];
        // Makes this binding the container of the included one, so a rebind the child requests is
        // routed through this binding.
        setContainedBinding(this.layoutInfoMinor);
        this.mboundView2 = bindings[2] != null ? SpaceVerticalBinding.bind((View) bindings[2]) : null;
        this.layoutSignInError = (LayoutSignInErrorBinding) bindings[5];
        setContainedBinding(this.layoutSignInError);
        setContainedBinding(this.confirmedInput);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Forces the first pass to apply everything, including the fixed strings under bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8 alone selects every block in executeBindings, since each
        // mask (0xf, 0xd, 0xc, 0x8) contains it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children keep their own dirty flags, so they must be invalidated separately.
        confirmedInput.invalidateAll();
        layoutInfoMinor.invalidateAll();
        layoutSignInError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the setters use, then each included binding is
        // asked in turn, and the first pending one ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (confirmedInput.hasPendingBindings()) {
            return true;
        }
        if (layoutInfoMinor.hasPendingBindings()) {
            return true;
        }
        if (layoutSignInError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.alviRel.haystack.ui.changeEmail.NewEmailViewModel ViewModel) {
        // Bit 0x4 is ORed so earlier pending bits survive. It matches masks 0xd and 0xc, so the
        // error message and the confirmed-input view model are re-read, but it misses mask 0x8, so
        // the fixed strings are not set again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 14 is announced before the rebind runs.
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a return of true tells the
        // framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfirmedInput((com.alviRel.haystack.databinding.ViewConfirmedInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorMessage(androidx.databinding.ObservableField<java.lang.String> ErrorMessage, int fieldId) {
        // fieldId 0 signals a whole-object change such as ObservableField.set, and other ids are
        // ignored. Example: a new error string sets 0x1, which matches mask 0xd but not 0xc, so
        // only the error layout is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmedInput(com.alviRel.haystack.databinding.ViewConfirmedInputBinding ConfirmedInput, int fieldId) {
        // A whole-object change in the confirmed-input binding marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-bind sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorMessage = null;
        com.alviRel.haystack.ui.changeEmail.NewEmailViewModel viewModel = this.viewModel;
        com.alviRel.haystack.ui.ConfirmedInputViewModel viewModelConfirmedInputViewModel = null;
        java.lang.String viewModelErrorMessageGet = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage = viewModel.getErrorMessage();
                    }
                    // Re-registering slot 0 moves the listener to the current errorMessage field
                    // and drops the old one; with no view model it registers null, so no field is
                    // watched.
                    updateRegistration(0, viewModelErrorMessage);


                    // With no view model or no field, the text stays null, and null is what the
                    // error layout receives.
                    if (viewModelErrorMessage != null) {
                        // read viewModel.errorMessage.get()
                        viewModelErrorMessageGet = viewModelErrorMessage.get();
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.confirmedInputViewModel
                            viewModelConfirmedInputViewModel = viewModel.getConfirmedInputViewModel();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            layoutSignInError.setErrorMessage(viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.confirmedInput.setViewModel(viewModelConfirmedInputViewModel);
        }
        // These values come from resources and constants, not the view model, so they are set only
        // on full invalidation (bit 0x8), as on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            layoutInfoMinor.setInfoText(getRoot().getResources().getString(
com.alviRel.haystack.R.string.account_settings_change_email_warning));
            this.confirmedInput.setPrimaryHint(getRoot().getResources().getString(
com.alviRel.haystack.R.string.account_settings_change_email_primary_hint));
            this.confirmedInput.setSecondaryHint(getRoot().getResources().getString(
com.alviRel.haystack.R.string.account_settings_change_email_secondary_hint));
            this.confirmedInput.setButtonText(getRoot().getResources().getString(
com.alviRel.haystack.R.string.account_settings_change_email_button));
            // The email-address variation of plain text, so the field gets an email-style
            // keyboard.
            this.confirmedInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT  | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.confirmedInput.setMismatchMessage(getRoot().getResources().getString(
com.alviRel.haystack.R.string.account_settings_change_email_validation_failure_mismatch));
        }
        // Children bind last, after the setters above have marked them dirty, so they show the new
        // values in this same pass.
        executeBindingsOn(this.confirmedInput);
        executeBindingsOn(layoutInfoMinor);
        executeBindingsOn(layoutSignInError);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
