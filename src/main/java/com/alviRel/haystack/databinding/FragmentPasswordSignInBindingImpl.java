/*
 * Binds the password re-entry screen: a header showing name, email and photo, a password field, a
 * sign-in button, a progress bar, an included forgot-password link and an included error block.
 * Data flows both ways: executeBindings pushes view-model fields into the views, and an inverse
 * listener copies typed text back into the view model's inputText. Changes OR bits into
 * mDirtyFlags (0x2 progress flag, 0x4 password text, 0x8 error, 0x10 input text, 0x40 view model,
 * 0x80 full invalidation), and executeBindings updates only the views whose masks match. Clicks
 * reach the view model through two numbered callbacks.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.ui.signIn.HeaderLayout;

/**
 * Implements the callback listener so both click wrappers can route their numeric id back to
 * _internalCallbackOnClicked.
 */
public class FragmentPasswordSignInBindingImpl extends FragmentPasswordSignInBinding implements com.alviRel.haystack.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: the error layout included under slot 1 lands in slot 9, and the
        // forgot-password layout included under slot 5 lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_sign_in_error"},
            new int[] {9},
            new int[] {com.alviRel.haystack.R.layout.layout_sign_in_error});
        sIncludes.setIncludes(5, 
            new String[] {"view_forgot_password"},
            new int[] {8},
            new int[] {com.alviRel.haystack.R.layout.view_forgot_password});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.alviRel.haystack.databinding.LayoutSignInErrorBinding mboundView10;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * This wrapper carries id 1 and goes to the forgot-password layout; mCallback6 above carries
     * id 2 and goes to the sign-in button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the password field's text changes: it reads the text from mboundView4 and
        // stores it in viewModel.inputText, and does nothing when the view model or that field is
        // null.
        @Override
        public void onChange() {
            // Inverse of viewModel.inputText.get()
            //         is viewModel.inputText.set((java.lang.String) callbackArg)
            java.lang.String callbackArg = TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.inputText != null
            boolean viewModelInputTextJavaLangObjectNull = false;
            // viewModel.inputText
            androidx.databinding.ObservableField<java.lang.String> viewModelInputText = null;
            // viewModel
            com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputText = viewModel.getInputText();

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {


                    // Setting the field notifies registration slot 4, so the view model's
                    // inputText stays in step with what the user typed.
                    viewModelInputText.set(((java.lang.String) (callbackArg)));
                }
            }
        }
    };

    public FragmentPasswordSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the ten slots from the inflated views and includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 5 reserves registration slots 0 to 4, one per case in onFieldChange;
        // slots 8, 2 and 7 become the inherited forgot-password binding, header and progress bar.
        super(bindingComponent, root, 5
            , (com.alviRel.haystack.databinding.ViewForgotPasswordBinding) bindings[8]
            , (com.alviRel.haystack.ui.signIn.HeaderLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            );
        setContainedBinding(this.viewForgotPassword);
        // Tags that marked views for mapBindings are cleared once the views have been found.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.alviRel.haystack.databinding.LayoutSignInErrorBinding) bindings[9];
        setContainedBinding(this.mboundView10);
        this.mboundView3 = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.alviRel.haystack.generated.callback.OnClickListener(this, 2);
        // Ids must match the cases in _internalCallbackOnClicked: id 1 (this one) means forgot
        // password and id 2 (above) means sign in.
        mCallback5 = new com.alviRel.haystack.generated.callback.OnClickListener(this, 1);
        // Both callbacks exist before the first pass is requested, and bit 0x80 makes that pass
        // attach them and set every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone selects every block in executeBindings, since 0xde, 0xc2, 0xc0, 0xc4,
                // 0xc8, 0xd0 and 0xa0 all include it.
                mDirtyFlags = 0x80L;
        }
        // The included bindings keep their own flags, so they are invalidated separately.
        viewForgotPassword.invalidateAll();
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first, then each included binding in turn.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewForgotPassword.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 14 is handled; any other id returns false, so the caller learns this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 14 is the viewModel variable id, the one setViewModel notifies.
        if (14 == variableId) {
            setViewModel((com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel ViewModel) {
        // Bit 0x40 re-reads every view-model value (masks 0xc2, 0xc0, 0xc4, 0xc8, 0xd0) but leaves
        // the listeners and the button text alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 to 4 match the updateRegistration calls in executeBindings: progress flag,
        // password text, error message and input text.
        switch (localFieldId) {
            case 0 :
                return onChangeForgotPassword((com.alviRel.haystack.databinding.ViewForgotPasswordBinding) object, fieldId);
            case 1 :
                return onChangeEnabledProgressbar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePasswordText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeErrorMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForgotPassword(com.alviRel.haystack.databinding.ViewForgotPasswordBinding ForgotPassword, int fieldId) {
        // fieldId 0 is a whole-object change; any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledProgressbar(androidx.databinding.ObservableBoolean EnabledProgressbar, int fieldId) {
        // Example: a new progress value sets 0x2, which matches only mask 0xc2, so only the
        // enabled states and the progress bar are updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordText(androidx.databinding.ObservableField<java.lang.String> PasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMessage(androidx.databinding.ObservableField<java.lang.String> ErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputText(androidx.databinding.ObservableField<java.lang.String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives mid-bind sets new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The button text is a plain field, not an observable, so it is read directly with no
        // registration.
        java.lang.String buttonText = mButtonText;
        androidx.databinding.ObservableField<java.lang.String> errorMessage = null;
        java.lang.String profileEmail = null;
        java.lang.String userDisplayName = null;
        androidx.databinding.ObservableField<java.lang.String> inputText = null;
        com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean enabledProgressbar = null;
        boolean buttonTextNull = false;
        java.lang.String profilePhotoUrl = null;
        androidx.databinding.ObservableField<java.lang.String> passwordText = null;
        java.lang.String passwordTextGet = null;
        java.lang.String errorMessageGet = null;
        com.alviRel.haystack.model.Provider selectedProvider = null;
        java.lang.String inputTextGet = null;
        boolean enabledProgressbarGet = false;
        boolean notEnabledProgressbarGet = false;

        // 0xde combines every bit that needs the view model, so a pass carrying only 0x1 or 0x20
        // skips all of these reads.
        if ((dirtyFlags & 0xdeL) != 0) {



                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.enabledProgressbar
                            enabledProgressbar = viewModel.getEnabledProgressbar();
                        }
                        // Re-registering slot 1 on the current flag replaces the earlier one, so a
                        // new view model's flag is watched from now on.
                        updateRegistration(1, enabledProgressbar);


                        // With no view model or no flag, the value stays false, which leaves the
                        // inputs enabled and the progress bar given false.
                        if (enabledProgressbar != null) {
                            // read viewModel.enabledProgressbar.get()
                            enabledProgressbarGet = enabledProgressbar.get();
                        }


                        // read !viewModel.enabledProgressbar.get()
                        notEnabledProgressbarGet = !enabledProgressbarGet;
                }
                // Header data is neither observable nor registered, so it refreshes only when the
                // view model is replaced or on full invalidation.
                if ((dirtyFlags & 0xc0L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.profileDisplayName
                            userDisplayName = viewModel.getProfileDisplayName();
                            // read viewModel.profileEmail
                            profileEmail = viewModel.getProfileEmail();
                            // read viewModel.provider
                            selectedProvider = viewModel.getProvider();
                        }


                        // Without a provider, bindImage receives a null URL along with the
                        // person-icon drawable.
                        if (selectedProvider != null) {
                            // read viewModel.provider.photoUrl
                            profilePhotoUrl = selectedProvider.getPhotoUrl();
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.passwordText
                            passwordText = viewModel.getPasswordText();
                        }
                        updateRegistration(2, passwordText);


                        if (passwordText != null) {
                            // read viewModel.passwordText.get()
                            passwordTextGet = passwordText.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.errorMessage
                            errorMessage = viewModel.getErrorMessage();
                        }
                        updateRegistration(3, errorMessage);


                        if (errorMessage != null) {
                            // read viewModel.errorMessage.get()
                            errorMessageGet = errorMessage.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.inputText
                            inputText = viewModel.getInputText();
                        }
                        // Slot 4 is the field the inverse listener writes to, so typing into the
                        // field leads back into this block.
                        updateRegistration(4, inputText);


                        if (inputText != null) {
                            // read viewModel.inputText.get()
                            inputTextGet = inputText.get();
                        }
                }
        }

        // Runs on full invalidation or on bit 0x20. Example: with mButtonText null the button
        // shows the sign_in_button_sign_in string, and with any non-null label that label is used
        // as is.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read buttonText == null
                buttonTextNull = buttonText == null;
            if((dirtyFlags & 0xa0L) != 0) {
                if(buttonTextNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read buttonTextNull ? @string/sign_in_button_sign_in : buttonText
                buttonText = ((buttonTextNull) ? (mboundView6.getResources().getString(com.alviRel.haystack.R.string.sign_in_button_sign_in)) : (buttonText));
        }
        else {
                // Outside that mask the local text is cleared, but it is never applied, because
                // the setText below checks the same mask.
                buttonText = null;
        }
        // The listeners and the text watcher do not depend on data, so they are attached only on
        // full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

            this.viewForgotPassword.setClickListener(mCallback5);
            // Only the after-change hook is supplied: the inverse listener that copies text back
            // into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
            this.mboundView6.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            HeaderLayout.bindTitle(this.headerLayout, userDisplayName);
            HeaderLayout.bindSubtitle(this.headerLayout, profileEmail);
            HeaderLayout.bindImage(this.headerLayout, profilePhotoUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(headerLayout.getContext(), com.alviRel.haystack.R.drawable.ic_person_white_24dp));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView10.setErrorMessage(errorMessageGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The password-text value becomes the input layout's error text, and a null value is
            // passed as is.
            com.alviRel.haystack.ui.TextInputLayout_BindingAdapterKt.setErrorText(this.mboundView3, passwordTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, inputTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // While progress shows, both inputs are disabled; for example, progress true passes
            // false to setEnabled and true to setVisible.
            this.mboundView4.setEnabled(notEnabledProgressbarGet);
            this.mboundView6.setEnabled(notEnabledProgressbarGet);
            com.alviRel.haystack.ui.BindingUtils.setVisible(this.progressBar, enabledProgressbarGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, buttonText);
        }
        // Children bind after their setters above, so they show the new values in this same pass.
        executeBindingsOn(viewForgotPassword);
        executeBindingsOn(mboundView10);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClicked(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the wrapper was built with. Each case reads mViewModel at click time,
        // so a click with no view model does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel
                com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onForgotPasswordClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSignInClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
