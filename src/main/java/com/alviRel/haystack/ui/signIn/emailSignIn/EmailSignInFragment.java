/*
 * Shows the password step of email sign-in and acts as the view for EmailSignInPresenter. It
 * forwards clicks, edits and the keyboard submit action to the presenter, and renders the
 * presenter's calls as header text, field errors, snackbar messages and a loading state. The
 * provider and an optional IdpResponse travel in the fragment arguments. createComponent turns a
 * present IdpResponse into an AuthCredential and builds the component that creates the presenter.
 * Navigation goes through the hosting activity as an EmailSignInRouter, and the binding exists
 * only between onCreateView and onDestroyView.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentEmailSignUpBinding;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import common.FragmentAnimations;
import common.BackPressHandler;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import common.SnackbarPresenter;
import com.alviRel.haystack.ui.signIn.providers.AuthCredentialHelper;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.SpanFormatter;
import com.alviRel.haystack.utils.UIUtils;
import com.alviRel.haystack.utils.ViewUtils;

public class EmailSignInFragment extends
        BasePresenterFragment<EmailSignInPresenter.EmailSignInView, EmailSignInPresenter, EmailSignInComponent>
        implements EmailSignInPresenter.EmailSignInView, BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view callbacks below rely on the
     * view being alive.
     */
    private FragmentEmailSignUpBinding binding;
    /**
     * Created in onViewStateRestored around the binding's error layout, and rebuilt each time the
     * view is recreated.
     */
    private SnackbarPresenter errorHelper;

    /**
     * Same as the two-argument form with no IdpResponse, so createComponent later yields a null
     * credential and the conflict banner stays hidden.
     */
    public static EmailSignInFragment newInstance(final Provider providerId) {
        return newInstance(providerId, null);
    }

    /**
     * Stores the provider as a Serializable and the response as a Parcelable under the keys that
     * createComponent reads back. A null response is stored as null.
     */
    public static EmailSignInFragment newInstance(final Provider providerId, final IdpResponse newIdpResponse) {
        final Bundle args = new Bundle();
        args.putSerializable("providerId", providerId);
        args.putParcelable("newIdpResponse", newIdpResponse);

        final EmailSignInFragment father = new EmailSignInFragment();
        father.setArguments(args);

        return father;
    }

    @Override
    protected EmailSignInPresenter.EmailSignInView getPresenterView() {
        return this;
    }

    /**
     * Casts the hosting activity, so a host that does not implement EmailSignInRouter fails here
     * with a ClassCastException.
     */
    private EmailSignInRouter getRouter() {
        return (EmailSignInRouter) getActivity();
    }

    @Override
    protected void setComponent(final EmailSignInComponent component) {
        component.inject(this);
    }

    @Override
    public void showUnknownError() {
        errorHelper.showMessage(R.string.dialog_failure_unknown_message);
    }

    @Override
    public void hideError() {
        errorHelper.dismiss();
    }

    @Override
    public void clearPasswordError() {
        binding.passwordInputLayout.setError(null);
        binding.passwordInputLayout.setErrorEnabled(false);
    }

    @Override
    public void showPasswordError(final String errorText) {
        binding.passwordInputLayout.setError(errorText);
    }

    @Override
    public void showError() {
        errorHelper.showMessage(R.string.dialog_error_connection_problem_message);
    }

    @Override
    public void showErrorMessage(final int code) {
        errorHelper.showMessage(getString(R.string.error_server_request_message, code));
    }

    @Override
    public void setConflictVisible(final boolean visible) {
        // Remove the content padding while the conflict banner is shown
        ViewUtils.setPaddingTop(binding.emailSignInContent, visible
                ? 0 : getResources().getDimensionPixelOffset(R.dimen.sign_in_content_padding_vert));
        // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
        binding.signedInPreviouslyLayout.C().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToHome() {
        getRouter().navigateToHome();
    }

    @Override
    public void navigateBack() {
        // For this screen, back leads to the router's recovery route, not to the previous
        // fragment.
        getRouter().navigateToRecovery();
    }

    @Override
    public void finishWithCredential() {
        // Used when a credential is present; the screen then ends with navigateUp instead of the
        // recovery route.
        getRouter().navigateUp();
    }

    @Override
    public void setLoading(final boolean loading) {
        // Disabling the header also blocks back handling, because onBackPressed and
        // onBackNavigation act only while the header is enabled.
        binding.header.setEnabled(!loading);
        binding.nextButton.setEnabled(!loading);
        binding.forgotPasswordButton.C().setEnabled(!loading);
        binding.passwordInputLayout.setEnabled(!loading);

        binding.progressSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);

        // Show the keyboard again when not loading
        if (!loading) {
            UIUtils.showKeyboard(binding.passwordEditText);
        }
    }

    @Override
    public void showPasswordRequired() {
        binding.passwordInputLayout.setError(getString(R.string.sign_in_error_you_must_enter_a_password));
    }

    @Override
    public void showResetPasswordDialog(final String email) {
        ResetPasswordDialogFragment.newInstance(email).show(getParentFragmentManager(), null);
    }

    @Override
    public void setSubtitle(final String subtitle) {
        binding.header.setSubtitle(subtitle);
    }

    @Override
    public void setWelcomeName(final String firstName) {
        // A null or empty first name falls back to the plain welcome title; otherwise the name
        // fills the placeholder in sign_in_welcome_back_name.
        binding.header.setTitle(TextUtils.isEmpty(firstName)
                ? getString(R.string.sign_in_welcome_back)
                : getString(R.string.sign_in_welcome_back_name, firstName));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GeneralUtils.checkIsInstance(EmailSignInRouter.class, getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true even while loading, so the press is always consumed and cannot leave the
        // screen mid-request. The presenter is told only when the header is enabled.
        if (binding.header.isEnabled()) {
            presenter.onBackPressedAction();
        }
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = FragmentEmailSignUpBinding.inflate(inflater, container, false);

        // Clicking the header counts as close, and the presenter routes close the same way as
        // back.
        binding.header.setOnClickListener(view -> presenter.onCloseClicked());
        binding.passwordEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change clears the password error through the presenter, so an error
                // from a failed attempt disappears once the user types.
                presenter.onPasswordEdited();
            }
        });
        binding.forgotPasswordButton.setClickListener(this::onResetClick);
        binding.nextButton.setOnClickListener(this::onSubmitClicked);

        return binding.b();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        errorHelper = new SnackbarPresenter(binding.errorLayout);
        binding.toolbar.setNavigationOnClickListener(this::onBackNavigation);
        // Fills the conflict message template, read with getText, with the email-and-password
        // provider label.
        binding.signedInPreviouslyLayout.conflictMessage.setText(SpanFormatter.format(getText(
                R.string.sign_in_conflict_message), getString(R.string.provider_email_and_password)));
        binding.forgotPasswordButton.C().setVisibility(View.VISIBLE);
        binding.passwordEditText.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    public Animation onCreateAnimation(final int transit, boolean enter, final int nextAnim) {
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onBackNavigation(final View view) {
        if (binding.header.isEnabled()) {
            presenter.onBackPressedAction();
        }
    }

    @Override
    protected EmailSignInComponent createComponent(final Bundle bundle) {
        // Extracts the presenter's saved state from the incoming bundle; the module applies it to
        // the new presenter in createPresenter.
        final PresenterBundle presenterBundle = PresenterBundleUtils.getPresenterBundle(bundle);

        final Provider provider = (Provider) requireArguments()
                .getSerializable("providerId");
        final IdpResponse idpResponse = requireArguments().getParcelable("newIdpResponse");
        // No IdpResponse means no credential, which the presenter reads as no conflict to resolve.
        final AuthCredential credential = idpResponse != null
                ? AuthCredentialHelper.createCredential(idpResponse) : null;
        // Builds this screen's component from the enclosing SignInComponent's builder, with a
        // module holding the bundle, provider and credential.
        return getComponent(SignInComponent.class)
                .emailSignInComponentBuilder()
                .module(new EmailSignInComponent.Module(presenterBundle, provider, credential))
                .build();
    }

    private void onSubmitEditor() {
        // getText can return null. A missing value is then submitted as an empty string, which the
        // presenter rejects with the password-required error.
        final Editable edit = binding.passwordEditText.getText();
        final String password = edit != null ? edit.toString() : "";
        presenter.submitPassword(password);
    }

    // @formatter:off
    private boolean onEditorAction(final TextView textView, final int actionId,
                                   final KeyEvent keyEvent) {
        // Submits on the IME Next action or on any key event carrying ENTER. Returning true
        // consumes the action, so the default handling for that action is skipped.
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
                keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onSubmitEditor();
            return true;
        }
        return false;
    }
    // @formatter:on

    private void onResetClick(final View view) {
        presenter.onResetPasswordClicked();
    }

    private void onSubmitClicked(final View view) {
        onSubmitEditor();
    }

    /**
     * Navigation targets the host activity must provide; getRouter casts the activity to this
     * type.
     */
    public interface EmailSignInRouter {
        void navigateUp();

        void navigateToRecovery();

        void navigateToHome();
    }
}
