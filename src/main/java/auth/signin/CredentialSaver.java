package auth.signin;

import app.haystack.edit.CredentialsClient;

import com.google.android.gms.auth.api.credentials.Credential;

import app.util2.AppLogger;

import app.util2.RxUtils;

import vc.i_2;

import yc.a_2;

public class CredentialSaver {
    private final EmailPasswordSignIn account;
    private final CredentialsClient credentialClient;

    public CredentialSaver(EmailPasswordSignIn account, CredentialsClient credentialClient) {
        this.account = account;
        this.credentialClient = credentialClient;
    }

    private i_2 saveCredential(String email, String password, Credential credential) {
        // The lambda given to q logs th2 and returns FALSE.
        return this.credentialClient.trySaveCredential(new Credential.a_2(email).d(password).a()).q(th2 -> {
            AppLogger.errorWithException("Could not save credential to smart lock", th2);
            return Boolean.FALSE;
        });
    }

    public i_2<Void> saveCredentials(String email, String password) {
        // Signs in first, then saves the email and password as a credential. The final value is
        // mapped to null.
        return this.account.signIn(email, password).i(credential -> saveCredential(email, password, credential)).m(RxUtils.mapTo(null)).o(a_2.b());
    }
}
