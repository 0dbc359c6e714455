/*
 * Sign-up screen fragment that builds its presenter component from the "email" argument and the
 * restored presenter state. It wires the email field, header, button and toolbar to presenter
 * calls, and draws presenter callbacks into those views. Text changes stream the current input
 * through notifyEmailChanged, while the button, IME next and Enter submit it through submitEmail.
 * The binding lives only between onCreateView and onDestroyView, and the messenger only after
 * onViewStateRestored, so callbacks that touch them need a live view. The hosting activity must
 * implement Host.
 */
package app.login.ui;

import mvp.MvpFragment;
import mvp.PresenterStateRestorer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.SignInActivityBinding;
import app.resources3.ResourceIdsPrimary;
import app.signin.EmailSignInFragment;

import common.BackPressHandler;
import common.ErrorView;
import common.FragmentAnimations;
import common.InjectorBuilder;
import common.SnackbarPresenter;

import com.alviRel.haystack.utils.GeneralUtils;
import app.util2.KeyboardUtils;

/**
 * Sign-up screen that takes an email and forwards input and clicks to presenter. It also
 * renders the presenter's callbacks as both its view contract and its error view.
 */
public class EmailFragment extends MvpFragment<SignUpPresenter.SignUpView, SignUpPresenter, FragmentHost> implements SignUpPresenter.SignUpView, ErrorView, BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; the view handlers and presenter callbacks
     * all read it, so they need a created view.
     */
    private SignInActivityBinding binding;

    /**
     * Built in onViewStateRestored over binding.layoutInfo and rebuilt each time that runs; the
     * count, generic and server error callbacks and clearError use it.
     */
    private SnackbarPresenter messenger;

    public EmailFragment() {
    }

    /**
     * The header's own click calls presenter.goBack whatever the loading state. Back press and
     * toolbar navigation instead call onCancel, and only while the header is enabled.
     */
    private void onHeaderClick(View view) {
        presenter.goBack();
    }

    private void onSignInClick(View view) {
        submitEmail();
    }

    /**
     * The email is stored under the "email" key that createComponent reads back through
     * requireArguments, which throws if the fragment has no arguments.
     */
    public static EmailFragment newInstance(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        EmailFragment emailFragment = new EmailFragment();
        emailFragment.setArguments(bundle);
        return emailFragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    @Override
    protected FragmentHost createComponent(Bundle bundle) {
        // The factory receives both the presenter state restored from the saved bundle and this
        // email argument, and the component comes from the InjectorBuilder obtained through use().
        String email = requireArguments().getString("email");
        return use(InjectorBuilder.class)
                .build(new SignUpPresenterFactory(PresenterStateRestorer.restoreState(bundle), email));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        SignInActivityBinding inflate = SignInActivityBinding.inflate(layoutInflater, viewGroup, false);
        binding = inflate;
        inflate.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the field forwards the whole current text, not just the changed
                // span, to the presenter.
                EmailFragment.onEmailTextChanged(EmailFragment.this);
            }
        });
        binding.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EmailFragment.this.onHeaderClick(view);
            }
        });
        binding.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EmailFragment.this.onSignInClick(view);
            }
        });
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here binding is null, so no handler or presenter callback that reads it may run
        // until a new view is created.
        this.binding = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Checks the hosting activity against Host up front, since navigateNext and close later
        // cast requireActivity() to Host.
        GeneralUtils.checkIsInstance(Host.class, getActivity());
    }

    /**
     * Returns true when the event is handled. Traced cases: IME_ACTION_NEXT submits; an Enter
     * key-down with another action submits; an Enter key-up returns true without submitting; any
     * other action with a null event returns false. keyEvent cannot be null at the second check,
     * because a non-NEXT action gets past the first check only with a non-null Enter event.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME action "next" or the Enter key submits the form
        if (actionId != EditorInfo.IME_ACTION_NEXT && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Only the key-down of Enter submits; the matching key-up is consumed without submitting.
        if (actionId != EditorInfo.IME_ACTION_NEXT && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        submitEmail();
        return true;
    }

    private void onNavigationClick(View view) {
        onNavigateUpClicked();
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        messenger = new SnackbarPresenter(binding.layoutInfo);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EmailFragment.this.onNavigationClick(view);
            }
        });
        binding.header.setTitle(getString(ResourceIdsPrimary.header_title));
        binding.emailLayout.setHint(getString(ResourceIdsPrimary.input_hint));
        binding.emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return EmailFragment.this.onEditorAction(textView, actionId, keyEvent);
            }
        });
    }

    @Override
    protected void injectComponent(FragmentHost component) {
        component.showFragment(this);
    }

    @Override
    protected SignUpPresenter.SignUpView provideView() {
        return this;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in both branches, so it never falls through to the activity from here.
        // While loading has disabled the header, pressing back does nothing.
        if (binding.header.isEnabled()) {
            presenter.onCancel();
            return true;
        }
        return true;
    }

    private void onNavigateUpClicked() {
        if (binding.header.isEnabled()) {
            presenter.onCancel();
        }
    }

    private void submitEmail() {
        Editable text = binding.emailInput.getText();
        // getText can be null, in which case the presenter receives an empty string.
        presenter.signUp(text != null ? text.toString() : "");
    }

    private void notifyEmailChanged() {
        Editable text = binding.emailInput.getText();
        // Sends the current field text to presenter.onPasswordChanged, with the same null-to-empty
        // rule as submitEmail.
        presenter.onPasswordChanged(text != null ? text.toString() : "");
    }

    /**
     * Static entry that the anonymous TextWatcher calls with the outer instance.
     */
    static void onEmailTextChanged(EmailFragment emailFragment) {
        emailFragment.notifyEmailChanged();
    }

    // SignUpPresenter.SignUpView

    @Override
    public void setLoading(boolean loading) {
        // While loading, the header, button and input are disabled. onBackPressed and
        // onNavigateUpClicked read the header's state to block cancel.
        binding.header.setEnabled(!loading);
        binding.signInButton.setEnabled(!loading);
        binding.emailLayout.setEnabled(!loading);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            KeyboardUtils.hideKeyboard(binding.emailInput);
        }
    }

    @Override
    public void showEmail(String email) {
        binding.header.setSubtitle(email);
    }

    @Override
    public void showErrorWithCount(int failCount) {
        // failCount fills the format argument of error_with_count through getString.
        messenger.showMessage(getString(ResourceIdsPrimary.error_with_count, failCount));
    }

    @Override
    public void showPasswordError(String error) {
        binding.emailLayout.setError(error);
    }

    @Override
    public void showPasswordValid() {
        binding.emailLayout.setError(null);
        // Clears both the message and the error state that showPasswordError set.
        binding.emailLayout.setErrorEnabled(false);
    }

    @Override
    public void showGenericError() {
        messenger.showMessage(ResourceIdsPrimary.unknown_error);
    }

    @Override
    public void showServerError() {
        messenger.showMessage(ResourceIdsPrimary.server_error);
    }

    @Override
    public void navigateNext() {
        ((Host) requireActivity()).onFragmentAttached(this);
    }

    @Override
    public void close() {
        ((Host) requireActivity()).onBackToLogin();
    }

    @Override
    public void clearError() {
        messenger.dismiss();
    }

    /**
     * Contract the hosting activity must implement; navigateNext and close are the only callers of
     * it here.
     */
    public interface Host {
        void onBackToLogin();

        void onFragmentAttached(EmailFragment emailFragment);
    }
}
