/*
 * Drives the sign-in screen where the user types an email address. Edits and "Next" taps are
 * forwarded to the presenter. The presenter answers through the view callbacks here: it shows or
 * clears errors, toggles the loading state, or asks for navigation. Navigation goes through the
 * hosting activity cast to CheckEmailRouter, which onActivityCreated checks up front. The Dagger
 * component is built from the enclosing SignInComponent, with a module that carries any saved
 * presenter state.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import common.FragmentAnimations;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import common.SnackbarPresenter;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.UIUtils;

public class CheckEmailFragment extends BasePresenterFragment<CheckEmailPresenter, CheckEmailComponent, CheckEmailPresenter.CheckEmailView> implements CheckEmailPresenter.CheckEmailView {

    /**
     * Contract the hosting activity must implement; getRouter casts the activity to this type, so
     * every routing callback depends on it.
     */
    public interface CheckEmailRouter {
        void navigateToProvider(Provider provider);

        void navigateToCustomProvider(Provider provider);

        void navigateToSignUp(String preferredEmail);

        void navigateBack(CheckEmailFragment checkEmailFragment);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.input_layout_email)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.input_edit_email)
    TextInputEditText emailInputEditText;
    @BindView(R.id.button_next)
    Button nextButton;
    @BindView(R.id.progress_spinner)
    ProgressBar progressSpinner;

    Analytics analytics;

    /**
     * Created in onCreateView from the inflated root, so the error and message callbacks need the
     * view to exist first.
     */
    private SnackbarPresenter errorHelper;

    private CheckEmailRouter getRouter() {
        return (CheckEmailRouter)getActivity();
    }

    /**
     * Fires on every edit of the email field; the presenter is only told that something changed,
     * not given the new text.
     */
    @OnTextChanged(R.id.input_edit_email)
    void emailChanged() {
        presenter.onEmailChanged();
    }

    @OnClick(R.id.button_next)
    void next() {
        // Reads the field's text at the moment of submission; the keyboard's Next or Enter action
        // also reaches here.
        presenter.submitEmail(emailInputEditText.getText().toString());
    }


    public static CheckEmailFragment newInstance() {
        Bundle args = new Bundle();
        CheckEmailFragment fragment = new CheckEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearErrors() {
        errorHelper.hideError();
    }

    @Override
    public void showInvalidEmail(String emailText) {
        // The rejected text is formatted into the message, so the user sees exactly what failed
        // validation.
        emailTextInputLayout.setError(getString(R.string.error_is_not_an_email_address, emailText));
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showErrorMessage(int messageCode) {
        // The numeric code is inserted into the message text, e.g. a code of 500 appears as part
        // of the server-error string.
        final String messageText = getString(R.string.error_server_request_message, messageCode);
        errorHelper.showErrorMessage(messageText);
    }

    @Override
    public void showNoConnectionError() {
        errorHelper.showMessage(R.string.dialog_error_connection_problem_message);
    }

    @Override
    public void onProviderFound(Provider provider) {
        getRouter().navigateToProvider(provider);
    }

    @Override
    public void onCustomProviderFound(Provider provider) {
        getRouter().navigateToCustomProvider(provider);
    }

    @Override
    public void onAccountNotFound(String email) {
        getRouter().navigateToSignUp(email);
    }

    @Override
    public void clearEmailError() {
        // Clearing the text alone would leave an empty error area; disabling the error also
        // removes the space it takes.
        emailTextInputLayout.setError(null);
        emailTextInputLayout.setErrorEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails when the fragment is attached, instead of at the first navigation, if the host
        // does not implement CheckEmailRouter.
        GeneralUtils.checkInstanceOf(CheckEmailRouter.class, getActivity());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return FragmentAnimations.createAnimation(this, toolbar, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_check_email, container, false);
        // Must run before the lines below, since errorHelper and both listeners use the bound
        // fields.
        ButterKnife.bind(this, view);
        errorHelper = new SnackbarPresenter(view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow goes through the presenter, which calls onNavigateBack when the
                // screen should actually leave.
                presenter.onBackPressed();
            }
        });

        emailInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent is null for plain soft-keyboard actions, hence the null check before
                // reading the key code; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    next();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen puts focus and the keyboard back on
        // the email field.
        emailInputEditText.requestFocus();

        UIUtils.showKeyboard(emailInputEditText);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the button and input are disabled, so a submission can't be re-triggered
        // from them.
        nextButton.setEnabled(!loading);
        emailTextInputLayout.setEnabled(!loading);

        final int progressVisibility = loading? View.VISIBLE : View.GONE;
        progressSpinner.setVisibility(progressVisibility);

        // The keyboard is shown again only when loading ends, so the user can correct the email
        // straight away.
        if (!loading) {
            UIUtils.showKeyboard(emailInputEditText);
        }
    }

    @Override
    public void onNavigateBack() {
        // Passes this fragment so the router knows which screen to pop.
        getRouter().navigateBack(this);
    }

    @Override
    protected void injectComponent(CheckEmailComponent component) {
        component.inject(this);
    }

    @Override
    protected CheckEmailPresenter.CheckEmailView getPresenterView() {
        return this;
    }

    @Override
    protected CheckEmailComponent createComponent(Bundle savedInstanceState) {
        // Any state the presenter saved earlier is read back and handed to the module, so a
        // recreated fragment can resume the same presenter state.
        final PresenterBundle presenterBundle = PresenterBundleUtils.fromBundle(savedInstanceState);
        // Requires a SignInComponent to be reachable from this fragment; the check-email component
        // is a child built from it.
        final CheckEmailComponent.Builder builder = getComponent(SignInComponent.class).checkEmailBuilder();
        builder.module(new CheckEmailModule(presenterBundle));
        return builder.build();
    }

}
