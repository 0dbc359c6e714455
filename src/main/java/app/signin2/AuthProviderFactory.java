package app.signin2;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

/**
 * Supplies the module's MicrosoftProvider, built from FirebaseAuth.
 */
public final class AuthProviderFactory implements F9.e_2<MicrosoftProvider> {
    private final SignInModule module;

    private final S9.a_2<FirebaseAuth> firebaseAuth;

    public AuthProviderFactory(SignInModule module, S9.a_2<FirebaseAuth> firebaseAuth) {
        this.module = module;
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public MicrosoftProvider get() {
        // FirebaseAuth is fetched from its provider on every call.
        return provideAuthProvider(module, firebaseAuth.get());
    }

    public static AuthProviderFactory create(SignInModule module, S9.a_2<FirebaseAuth> firebaseAuth) {
        return new AuthProviderFactory(module, firebaseAuth);
    }

    public static MicrosoftProvider provideAuthProvider(SignInModule module, FirebaseAuth firebaseAuth) {
        return F9.h_2.e(module.microsoftProvider(firebaseAuth));
    }
}
