/*
 * Signs a user in with an email and password, then tries to store the same pair as a credential
 * through CredentialsClient. Completion is reported as a Single<Void> on the Android main thread.
 */
package auth.signin;

import app.haystack.edit.CredentialsClient;

import com.google.android.gms.auth.api.credentials.Credential;

import app.util2.AppLogger;

import com.alviRel.haystack.utils.RxUtils;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

public class CredentialSaver {
    private final EmailPasswordSignIn emailPasswordSignIn;
    private final CredentialsClient credentialClient;

    public CredentialSaver(EmailPasswordSignIn emailPasswordSignIn, CredentialsClient credentialClient) {
        this.emailPasswordSignIn = emailPasswordSignIn;
        this.credentialClient = credentialClient;
    }

    /**
     * Because save failures become FALSE, a save error never fails saveCredentials; only sign-in
     * errors reach its subscriber.
     */
    private Single saveCredential(String email, String password, Credential credential) {
        // The error handler logs the error and returns FALSE.
        return this.credentialClient.trySaveCredential(new Credential.Builder(email).setPassword(password).build()).onErrorReturn(error -> {
            AppLogger.errorWithException("Could not save credential to smart lock", error);
            return Boolean.FALSE;
        });
    }

    public Single<Void> saveCredentials(String email, String password) {
        // Sign-in runs first, and the save starts only after sign-in emits; the save's Boolean is
        // then replaced by null.
        return this.emailPasswordSignIn.signIn(email, password).flatMap(credential -> saveCredential(email, password, credential)).map(RxUtils.constant(null)).observeOn(AndroidSchedulers.mainThread());
    }
}
