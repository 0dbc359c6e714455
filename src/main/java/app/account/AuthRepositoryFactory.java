package app.account;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Nothing is cached here. Each get() builds a new FirebaseAuthHelper from the provider's current
 * FirebaseAuth.
 */
public final class AuthRepositoryFactory implements F9.e_2<FirebaseAuthHelper> {

    private final S9.a_2<FirebaseAuth> authProvider;

    public AuthRepositoryFactory(S9.a_2<FirebaseAuth> authProvider) {
        this.authProvider = authProvider;
    }

    public static AuthRepositoryFactory create(S9.a_2<FirebaseAuth> authProvider) {
        return new AuthRepositoryFactory(authProvider);
    }

    public static FirebaseAuthHelper newInstance(FirebaseAuth firebaseAuth) {
        return new FirebaseAuthHelper(firebaseAuth);
    }

    @Override
    public FirebaseAuthHelper get() {
        return newInstance(authProvider.get());
    }
}
