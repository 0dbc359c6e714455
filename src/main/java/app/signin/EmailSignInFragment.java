/*
 * Shows the email sign-in screen as the view half of an MVP pair. It forwards clicks, text edits,
 * editor actions and back presses to EmailSignInPresenter and renders what the presenter asks for:
 * titles, loading state, field errors and snackbar messages. Its component is built from the
 * arguments written by the newInstance methods and from any saved presenter state. The presenter
 * reaches the activity only through the Host callbacks. binding exists from onCreateView to
 * onDestroyView, and messenger is set in onViewStateRestored, so view methods must run between
 * those points.
 */
package app.signin;

import app.model.ProviderIdentity;

import mvp.Bundle2;
import mvp.PresenterStateRestorer;
import mvp.MvpFragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;

import common.BackPressHandler;
import common.ErrorView;

import app.util2.StringFormatter;
import com.alviRel.haystack.utils.GeneralUtils;
import app.util2.KeyboardUtils;
import app.util2.ClickHelper;

import app.ui.binding.SignInActivityBinding;

import common.FragmentAnimations;
import common.InjectorBuilder;
import common.SnackbarPresenter;

import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;

import app.resources3.ResourceIdsPrimary;
import app.resources3.DimenRes;

public class EmailSignInFragment extends MvpFragment<EmailSignInPresenter.View, EmailSignInPresenter,
        EmailSignInSubcomponent> implements EmailSignInPresenter.View, ErrorView, BackPressHandler {
    /**
     * Set in onCreateView and cleared in onDestroyView; every view method reads it, so none may be
     * called after the view is destroyed.
     */
    private SignInActivityBinding binding;
    /**
     * Created over layoutInfo in onViewStateRestored; the message methods dereference it, so that
     * step must have run first.
     */
    private SnackbarPresenter messenger;

    public interface Host {
        void onAuthSuccess();
        void onBackToLogin();
        void onHelpRequested();
    }

    @NonNull
    public static EmailSignInFragment newInstance(ProviderIdentity providerId) {
        // No IdpResponse is stored, so createComponent passes a null credential. The presenter
        // then hides the header and routes both next and submit to navigatePrevious.
        return newInstanceWithResponse(providerId, null);
    }

    @NonNull
    public static EmailSignInFragment newInstanceWithResponse(ProviderIdentity providerId, IdpResponse response) {
        final Bundle args = new Bundle();
        // These keys must match the ones read in createComponent.
        args.putSerializable("providerId", providerId);
        args.putParcelable("newIdpResponse", response);
        final EmailSignInFragment result = new EmailSignInFragment();
        result.setArguments(args);
        return result;
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        binding = SignInActivityBinding.inflate(inflater, container, false);
        // Tapping the header calls the presenter's onSubmitClicked; only the sign-in button and
        // the editor action send the typed text.
        binding.header.setOnClickListener(this::onNextClick);
        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit asks the presenter to clear the error on emailLayout.
                presenter.onEmailChanged();
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        binding.buttonBinding.setClickListener(this::onSmartLockClick);
        binding.signInButton.setOnClickListener(this::onSubmitClick);
        return binding.getRootView();
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.messenger = new SnackbarPresenter(binding.layoutInfo);
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUpClick);
        binding.errorBinding.subtitleView.setText(StringFormatter.format(getText(
                ResourceIdsPrimary.header_message),
                getString(ResourceIdsPrimary.header_message_argument)));
        binding.buttonBinding.getRoot().setVisibility(View.VISIBLE);
        binding.emailInput.setOnEditorActionListener(this::onEditorAction);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getHostCallbacks casts the activity to Host without a check, so the activity must
        // implement Host.
        GeneralUtils.checkIsInstance(Host.class, getActivity());
    }

    @Override @Nullable public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // From here binding is null, so none of the binding-dependent view methods may be called.
        this.binding = null;
    }

    private void onSmartLockClick(View view) { presenter.onProviderClicked(); }

    private void onNextClick(View view) { presenter.onSubmitClicked(); }

    private void onSubmitClick(View view) { submitEmail(); }

    /**
     * The header is disabled while a request runs (see setLoading), so up-navigation is
     * ignored then.
     */
    private void onNavigateUpClick(View view) {
        if (binding.header.isEnabled()) {
            // Up-navigation goes to onNextClicked, which finishes sign-in when a credential exists
            // and otherwise returns to login.
            presenter.onNextClicked();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Triggers on the IME Next action or on any key event with the Enter code. Returning true
        // marks it handled; false leaves it to default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitEmail();
            return true;
        } else {
            return false;
        }
    }

    private void submitEmail() {
        final Editable text = binding.emailInput.getText();
        // A null Editable becomes an empty string, which the presenter answers with showEmptyEmail
        // and sends no request.
        presenter.signInWithEmail(text != null ? text.toString() : "");
    }

    @Override protected EmailSignInSubcomponent createComponent(Bundle savedInstanceState) {
        // The saved snapshot and the arguments go into the module. requireArguments throws if the
        // fragment was created without arguments.
        final Bundle2 injectionSnapshot = PresenterStateRestorer.restoreState(savedInstanceState);
        final ProviderIdentity provider = (ProviderIdentity) requireArguments().getSerializable("providerId");
        final IdpResponse newIdpResponse = requireArguments().getParcelable("newIdpResponse");
        // Only a present IdpResponse supplies a credential; without one the presenter runs in its
        // no-credential mode.
        AuthCredential existingCred = newIdpResponse != null ? newIdpResponse.getAuthCredential() : null;
        return use(InjectorBuilder.class)
                .build(new EmailSignInModule(injectionSnapshot, provider, existingCred));
    }

    @Override protected EmailSignInPresenter.View provideView() { return this; }

    @Override protected void injectComponent(EmailSignInSubcomponent component) { component.inject(this); }

    @Override public void setHeaderVisible(boolean headerVisible) {
        // A visible header gives content an offset of 0 and shows errorBinding. A hidden header
        // offsets content by the header_offset pixels and sets errorBinding to GONE.
        ClickHelper.applyOffset(binding.content, headerVisible
                ? 0 : getResources().getDimensionPixelOffset(DimenRes.header_offset));
        binding.errorBinding.getRoot().setVisibility(headerVisible ? View.VISIBLE : View.GONE);
    }

    @Override public void setLoading(boolean loading) {
        // While loading, all inputs are disabled together. The header's enabled flag also gates
        // up-navigation and back presses.
        binding.header.setEnabled(!loading);
        binding.signInButton.setEnabled(!loading);
        binding.buttonBinding.getRoot().setEnabled(!loading);
        binding.emailLayout.setEnabled(!loading);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            // Once loading ends, including after a failed request, the keyboard is shown on the
            // email field.
            KeyboardUtils.showKeyboard(binding.emailInput);
        }
    }

    @Override public void setTitle(String emailAddress) {
        // TextUtils.isEmpty treats both null and "" as empty and selects title_default. Any other
        // value, for example "x", is formatted into title_with_name.
        binding.header.setTitle(TextUtils.isEmpty(emailAddress)
                ? getString(ResourceIdsPrimary.title_default)
                : getString(ResourceIdsPrimary.title_with_name, emailAddress));
    }

    @Override public void setSubtitle(String emailAddress) { binding.header.setSubtitle(emailAddress); }

    @Override public void showGenericError() {
        messenger.showMessage(ResourceIdsPrimary.error_generic);
    }

    @Override public void showErrorWithCount(int attemptCount) {
        messenger.showMessage(getString(ResourceIdsPrimary.error_with_count, attemptCount));
    }

    @Override public void showErrorUnknown() {
        messenger.showMessage(ResourceIdsPrimary.sign_in_error_unknown);
    }

    @Override public void hideMessage() {
        messenger.dismiss();
    }

    @Override public void showEmptyEmail() {
        binding.emailLayout.setError(getString(ResourceIdsPrimary.error_empty_input));
    }

    @Override public void showErrorMessage(String message) {
        binding.emailLayout.setError(message);
    }

    @Override
    public void showErrorDialog(String providerName) {
        // Shown on the parent fragment manager with no tag; the presenter passes the provider's
        // email as providerName.
        ResetPasswordDialogFragment.newInstance(providerName).show(getParentFragmentManager(), null);
    }

    @Override public void finishSignIn() {
        getHostCallbacks().onAuthSuccess();
    }

    @Override public void navigateNext() {
        getHostCallbacks().onHelpRequested();
    }

    @Override public void navigatePrevious() {
        getHostCallbacks().onBackToLogin();
    }

    @NonNull private Host getHostCallbacks() { return (Host) getActivity(); }

    @Override public boolean onBackPressed() {
        // Always consumes back by returning true. While loading, nothing else happens; otherwise
        // it takes the same path as up-navigation.
        if (binding.header.isEnabled()) {
            presenter.onNextClicked();
        }
        return true;
    }

    @Override public void clearEmailError() {
        binding.emailLayout.setError(null);
        // Turns error display off on emailLayout after clearing its text.
        binding.emailLayout.setErrorEnabled(false);
    }
}
