/*
 * Drives the email sign-in screen from an injected provider identity and an optional credential.
 * On attach, it fills the view's title and subtitle and shows the header only when a credential
 * exists. A sign-in request shows loading and sends the provider's email, the entered text and the
 * credential to the interactor. On the main thread it then either saves the returned credential
 * through smartLock and navigates next, or clears loading and reports the error. Every view call
 * goes through runOnView or actionFor from BasePresenter.
 */
package app.signin;

import auth.signin.SmartLockCompletion;
import auth.signin.EmailSignInInteractor;

import app.model.ProviderIdentity;

import mvp.BasePresenter;
import mvp.BaseView;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.auth.AuthCredential;

import common.ErrorHandler;

import com.alviRel.haystack.ui.signIn.Utils;

import api.PasswordMismatchException;

import app.util2.AppLogger;

import rx.android.schedulers.AndroidSchedulers;

public class EmailSignInPresenter extends BasePresenter<EmailSignInPresenter.View> {
    private final EmailSignInInteractor interactor;
    private final SmartLockCompletion smartLock;
    private final ProviderIdentity provider;
    /**
     * Carried over from an earlier identity-provider response, or null. It decides the header's
     * visibility and where next and submit lead, and it is forwarded to the interactor.
     */
    private final AuthCredential credential;

    public EmailSignInPresenter(EmailSignInInteractor interactor, SmartLockCompletion smartLock,
                                ProviderIdentity provider, AuthCredential credential) {
        this.interactor = interactor;
        this.smartLock = smartLock;
        this.provider = provider;
        this.credential = credential;
    }

    interface View extends BaseView {
        void setTitle(String providerName);
        void setSubtitle(String email);
        void setHeaderVisible(boolean visible);
        void navigateNext();
        void navigatePrevious();
        void finishSignIn();
        void hideMessage();
        void setLoading(boolean loading);
        void showEmptyEmail();
        void showErrorMessage(String message);
        void showErrorDialog(String message);
        void clearEmailError();
        void showErrorUnknown();
    }

    @Override public void attachView(View view) {
        super.attachView(view);

        // The title gets only the first word of the provider's name.
        view.setTitle(Utils.getFirstWord(provider.getName()));
        view.setSubtitle(provider.getEmail());

        view.setHeaderVisible(credential != null);
    }

    public void onNextClicked() {
        // With a credential, sign-in finishes; without one, the view goes back to the previous
        // step.
        if (credential != null) {
            runOnView(View::finishSignIn);
        } else {
            runOnView(View::navigatePrevious);
        }
    }

    /**
     * Same branching as onNextClicked.
     */
    public void onSubmitClicked() {
        if (credential != null) {
            runOnView(View::finishSignIn);
        } else {
            runOnView(View::navigatePrevious);
        }
    }

    public void onProviderClicked() {
        runOnView(this::showProviderError);
    }

    public void signInWithEmail(@NonNull String password) {
        // Only an empty string is rejected before a request; whitespace passes through unchanged.
        if (password.length() == 0) {
            runOnView(View::showEmptyEmail);
            return;
        }

        runOnView(view -> {
            view.hideMessage();
            view.setLoading(true);
        });

        // The provider's stored email is sent with the entered text. Results move to the main
        // thread before they touch the view.
        addSubscription(interactor.signInWithEmail(provider.getEmail(), password, credential)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveCredential, actionFor((view, e) -> {
                    // On success loading stays on, because the save step navigates away; on
                    // failure it is cleared first.
                    view.setLoading(false);
                    // A PasswordMismatchException's message becomes the field error. Other errors
                    // go to ErrorHandler, and when it returns false the unknown-error message is
                    // shown.
                    if (e instanceof PasswordMismatchException) {
                        view.showErrorMessage(e.getMessage());
                    } else if (!ErrorHandler.handle(e, view)) {
                        view.showErrorUnknown();
                    }
                })));
    }

    private void saveCredential(Credential credential) {
        addSubscription(smartLock.saveCredential(credential)
                .onErrorReturn(e -> {
                    AppLogger.errorWithException("Smart lock save failed", e);
                    return null;
                })
                .subscribe(actionFor((view, result) -> view.navigateNext()))
        );
    }

    private void showProviderError(@NonNull View view) {
        view.showErrorDialog(provider.getEmail());
    }

    public void onEmailChanged() {
        runOnView(View::clearEmailError);
    }
}
