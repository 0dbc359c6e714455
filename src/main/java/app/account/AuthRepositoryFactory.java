/*
 * Dagger factory that wraps the FirebaseAuth from its provider in a FirebaseAuthHelper; get() asks
 * the provider on every call, so each call builds a new helper.
 */
package app.account;

import com.google.firebase.auth.FirebaseAuth;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<FirebaseAuthHelper> {

    private final Provider<FirebaseAuth> authProvider;

    public AuthRepositoryFactory(Provider<FirebaseAuth> authProvider) {
        this.authProvider = authProvider;
    }

    public static AuthRepositoryFactory create(Provider<FirebaseAuth> authProvider) {
        return new AuthRepositoryFactory(authProvider);
    }

    /**
     * Builds the helper directly, for callers that already hold a FirebaseAuth and need no
     * provider.
     */
    public static FirebaseAuthHelper newInstance(FirebaseAuth firebaseAuth) {
        return new FirebaseAuthHelper(firebaseAuth);
    }

    @Override
    public FirebaseAuthHelper get() {
        return newInstance(authProvider.get());
    }
}
