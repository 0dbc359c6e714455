/*
 * Signs a user up with email and password, then asks Smart Lock to save that pair; a save failure
 * is logged and swallowed, and the caller gets only a completion signal on the Android main
 * thread.
 */
package com.alviRel.haystack.interactors;

import com.google.android.gms.auth.api.credentials.Credential;
import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.RxUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class EmailSignUpWithSmartLockPromptInteractor {

    private final EmailSignUpInteractor signUpInteractor;
    private final SmartLockService smartLockService;

    public EmailSignUpWithSmartLockPromptInteractor(EmailSignUpInteractor signUpInteractor, SmartLockService smartLockService) {
        this.signUpInteractor = signUpInteractor;
        this.smartLockService = smartLockService;
    }

    private Single buildAndSaveCredential(String email, String password, Credential authCredential) {
        Credential credential = new Credential.Builder(email)
                .setPassword(password)
                .build();

        // onErrorReturn turns any save error into false, so a Smart Lock failure never fails the
        // sign-up result.
        return this.smartLockService.saveCredential(credential)
                .onErrorReturn(EmailSignUpWithSmartLockPromptInteractor::onSaveFailure);
    }

    private static Boolean onSaveFailure(Throwable e) {
        Logger.errorWithThrowable("Could not save credential to smart lock", e);
        return false;
    }

    /**
     * The save runs only after signUp succeeds; errors from signUp still reach the subscriber, and
     * the value after saving is discarded by mapping it to null.
     */
    public Single<Void> signUpAndSaveCredential(String email, String password) {
        return this.signUpInteractor.signUp(email, password)
                .flatMap(authCredential -> buildAndSaveCredential(email, password, authCredential))
                .map(RxUtils.constant(null))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
