/*
 * Shows the email sign-up password screen and forwards user input to EmailSignUpPresenter, which
 * reports back through the EmailSignUpView methods. createComponent builds the injection component
 * from the "email" argument and any saved presenter bundle, and setComponent injects the fragment.
 * Each password edit and each Next or Enter submission reads the current text and passes it to the
 * presenter. setLoading locks the header, button and input while a request runs. Results leave
 * through the host activity, which onActivityCreated checks against EmailSignUpFragmentListener.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp;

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

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.databinding.FragmentEmailSignUpBinding;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import common.FragmentAnimations;
import common.BackPressHandler;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import common.SnackbarPresenter;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInFragment;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.UIUtils;

public class EmailSignUpFragment
        extends BasePresenterFragment<EmailSignUpPresenter.EmailSignUpView, EmailSignUpPresenter, EmailSignUpComponent>
        implements EmailSignUpPresenter.EmailSignUpView, BackPressHandler {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view callbacks between those two points
     * depend on it not being null.
     */
    private FragmentEmailSignUpBinding binding;
    /**
     * Created in onViewStateRestored, so hideError, clearError, showError and showErrorMessage
     * depend on that having run first.
     */
    private SnackbarPresenter errorHelper;
    /**
     * Package-visible so EmailSignUpFragment_MembersInjector can assign it.
     */
    Analytics analytics;

    /**
     * Stores the email under the "email" key, which createComponent reads back through
     * requireArguments.
     */
    public static EmailSignUpFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);

        EmailSignUpFragment fragment = new EmailSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EmailSignUpPresenter.EmailSignUpView getPresenterView() {
        return this;
    }

    @Override
    protected void setComponent(EmailSignUpComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checks the host against EmailSignUpFragmentListener, the type that finish and
        // showSignUpSuccess later cast requireActivity to.
        GeneralUtils.checkIsInstance(EmailSignUpFragmentListener.class, getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // setLoading disables the header during a request, so a back press at that time sends no
        // cancel.
        if (binding.header.isEnabled()) {
            presenter.onCancel();
        }
        // Returns true in both branches, so the press is reported as handled even when nothing was
        // cancelled.
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentEmailSignUpBinding.inflate(inflater, container, false);

        // Every character change sends the whole current password, so the presenter always sees
        // the full value and not a diff.
        binding.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* Don't care */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyPasswordChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                /* Don't care */
            }
        });

        // The header's close goes to onClose, while back and toolbar navigation go to onCancel.
        binding.header.setOnClickListener(v -> presenter.onClose());

        binding.nextButton.setOnClickListener(this::onNextClicked);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Rebuilt on each restore because it is tied to the error layout of the current binding.
        errorHelper = new SnackbarPresenter(binding.errorLayout);

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        binding.header.setTitle(getString(R.string.sign_in_welcome_to_haystack));
        binding.passwordInputLayout.setHint(getString(R.string.sign_in_create_a_password));

        binding.passwordEditText.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    protected EmailSignUpComponent createComponent(Bundle savedInstanceState) {
        // Reads the email written by newInstance. The bundle comes from savedInstanceState, so a
        // recreated screen passes its saved state on to the presenter.
        String email = requireArguments().getString("email");
        PresenterBundle presenterBundle = PresenterBundleUtils.getPresenterBundle(savedInstanceState);

        return getComponent(SignInComponent.class)
                .emailSignUpComponentBuilder()
                .module(new EmailSignUpComponent.Module(presenterBundle, email))
                .build();
    }

    private void onNextClicked(View v) {
        submitSignUp();
    }

    private void onNavigationClicked(View v) {
        // Uses the same gate as onBackPressed: toolbar navigation is ignored while setLoading has
        // the header disabled.
        if (binding.header.isEnabled()) {
            presenter.onCancel();
        }
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Submits on the keyboard's Next action or on any key event carrying Enter; keyEvent is
        // null for many soft-keyboard actions, hence the null check. For example, IME_ACTION_DONE
        // with a null event returns false, leaving the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitSignUp();
            return true;
        }

        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void submitSignUp() {
        Editable editable = binding.passwordEditText.getText();
        // A missing Editable is sent as an empty string, so the presenter never receives null.
        String passwordStr = editable != null ? editable.toString() : "";
        presenter.submitSignUp(passwordStr);
    }

    private void notifyPasswordChanged() {
        Editable editable = binding.passwordEditText.getText();
        String passwordStr = editable != null ? editable.toString() : "";
        presenter.onPasswordChanged(passwordStr);
    }

    @Override
    public void finish() {
        // Hands completion to the host activity and relies on the listener check in
        // onActivityCreated.
        EmailSignUpFragmentListener listener =
                (EmailSignUpFragmentListener) requireActivity();
        listener.onFinish();
    }

    @Override
    public void showEmail(String email) {
        binding.header.setSubtitle(email);
    }

    @Override
    public void showSignUpSuccess() {
        ((EmailSignUpFragmentListener) requireActivity()).onSignUpSuccess(this);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The three controls flip together, so setLoading(true) blocks the header, Next and
        // password edits until the presenter calls setLoading(false).
        binding.header.setEnabled(!isLoading);
        binding.nextButton.setEnabled(!isLoading);
        binding.passwordInputLayout.setEnabled(!isLoading);
        binding.progressSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        // The keyboard is hidden when loading ends, not when it starts.
        if (!isLoading)  {
            /* Hide the keyboard */
             UIUtils.hideKeyboard(binding.passwordEditText);
        }
    }

    @Override
    public void hideError() {
        errorHelper.dismiss();
    }

    @Override
    public void clearError() {
        errorHelper.showMessage(R.string.dialog_failure_unknown_message);
    }

    @Override
    public void showPasswordError(String message) {
        binding.passwordInputLayout.setError(message);
    }

    @Override
    public void showPasswordValid() {
        binding.passwordInputLayout.setError(null);
        // Beyond clearing the message, this switches error display off for the layout.
        binding.passwordInputLayout.setErrorEnabled(false);
    }

    @Override
    public void showError() {
        errorHelper.showMessage(R.string.dialog_error_connection_problem_message);
    }

    @Override
    public void showErrorMessage(int errorCode) {
        // The numeric code is formatted into the server-request message; for example, 500 becomes
        // the argument of error_server_request_message.
        errorHelper.showMessage(getString(R.string.error_server_request_message, errorCode));
    }

    // Router
    public interface EmailSignUpFragmentListener {
        /**
         * showSignUpSuccess passes this fragment as the argument.
         */
        void onSignUpSuccess(EmailSignUpFragment fragment);
        /**
         * Called from finish.
         */
        void onFinish();
    }
}
