/*
 * Drives the email sign-in password step for a known Provider, with an optional AuthCredential
 * that marks a conflict. attachView sets the welcome name, email subtitle and conflict banner.
 * submitPassword rejects an empty password, shows loading and starts sign-in; its result is passed
 * to the Smart Lock save, after which the view goes home. A sign-in failure ends loading and shows
 * an error, while a failed save is only logged and still leads home.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.communication.UnauthorisedException;
import auth.signin.EmailSignInInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenter;
import common.ErrorView;
import common.ErrorHandler;
import com.alviRel.haystack.ui.signIn.Utils;
import com.alviRel.haystack.utils.Logger;

public class EmailSignInPresenter extends BasePresenter<EmailSignInPresenter.EmailSignInView> {
    private final EmailSignInInteractor interactor;
    private final SmartLockSaveCredentialInteractor smartLockInteractor;
    private final Provider provider;

    private final AuthCredential credential;

    public EmailSignInPresenter(final EmailSignInInteractor interactor,
                                final SmartLockSaveCredentialInteractor smartLockInteractor,
                                final Provider provider,
                                final AuthCredential credential) {
        this.interactor = interactor;
        this.smartLockInteractor = smartLockInteractor;
        this.provider = provider;
        this.credential = credential;
    }

    /**
     * Loading is switched off first so the form is usable again. An UnauthorisedException's
     * message becomes the password field error; other errors go to ErrorHandler, with the generic
     * error shown when it returns false.
     */
    private static void handleError(final EmailSignInView view,
                                    final Throwable error) {
        view.setLoading(false);

        if (error instanceof UnauthorisedException) {
            view.showPasswordError(error.getMessage());
        } else if (!ErrorHandler.handle(error, view)) {
            // Show the generic error
            view.showGenericError();
        }
    }

    // @formatter:off
    private void saveCredential(final Credential credential) {
        // onErrorReturn turns a failed save into a null value, so onCredentialSaved still runs and
        // the user reaches home either way.
        addSubscription(smartLockInteractor.saveCredential(credential)
                .onErrorReturn(EmailSignInPresenter::handleSmartLockError)
                .subscribe(actionFor(EmailSignInPresenter::onCredentialSaved)));
    }
    // @formatter:on

    @Override
    public void attachView(final EmailSignInView view) {
        super.attachView(view);
        view.setWelcomeName(Utils.getFirstWord(provider.getName()));
        view.setSubtitle(provider.getEmail());
        // The conflict banner shows exactly when a credential was supplied.
        view.setConflictVisible(credential != null);
    }

    /**
     * Back and close resolve the same way: with a credential the view finishes, otherwise it
     * navigates back.
     */
    public void onBackPressedAction() {
        if (credential != null) {
            view.finishWithCredential();
        } else {
            view.navigateBack();
        }
    }

    public void onCloseClicked() {
        if (credential != null) {
            view.finishWithCredential();
        } else {
            view.navigateBack();
        }
    }

    public void submitPassword(final String password) {
        // Null or empty input never reaches the interactor; only the password-required message is
        // shown.
        if (TextUtils.isEmpty(password)) {
            view.showPasswordRequired();
        } else {
            view.hideError();
            view.setLoading(true);

            // The credential, possibly null, is passed with the provider's email. On success, the
            // emitted Credential goes to saveCredential.
            addSubscription(interactor.signInWithEmail(provider.getEmail(), password, credential)
                    .subscribe(this::saveCredential, actionFor(EmailSignInPresenter::handleError)));
        }
    }

    /**
     * Returning null fits the Void type, so the save stream emits a value after logging instead of
     * failing.
     */
    private static Void handleSmartLockError(final Throwable e) {
        Logger.errorWithThrowable("Smart lock save failed", e);
        return null;
    }

    private static void onCredentialSaved(
            final EmailSignInView view,
            final Void nullValue) {
        view.navigateToHome();
    }

    public void onResetPasswordClicked() {
        view.showResetPasswordDialog(provider.getEmail());
    }

    public void onPasswordEdited() {
        view.clearPasswordError();
    }

    interface EmailSignInView extends ErrorView {
        void showPasswordError(String errorText);

        void clearPasswordError();

        void setConflictVisible(boolean visible);

        void navigateToHome();

        void navigateBack();

        void finishWithCredential();

        void setLoading(boolean loading);

        void showPasswordRequired();

        void showResetPasswordDialog(String email);

        void setSubtitle(String email);

        void setWelcomeName(String welcomePhrase);

        void hideError();
    }
}
