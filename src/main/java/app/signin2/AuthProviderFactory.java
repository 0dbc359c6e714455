/*
 * Dagger factory for MicrosoftProvider. Each get() resolves FirebaseAuth and hands it to
 * SignInModule.microsoftProvider through provideAuthProvider, which rejects a null result with
 * NullPointerException.
 */
package app.signin2;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthProviderFactory implements Factory<MicrosoftProvider> {
    private final SignInModule module;

    /**
     * Resolved again on every get(), since this class caches no instance.
     */
    private final Provider<FirebaseAuth> firebaseAuth;

    public AuthProviderFactory(SignInModule module, Provider<FirebaseAuth> firebaseAuth) {
        this.module = module;
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public MicrosoftProvider get() {
        return provideAuthProvider(module, firebaseAuth.get());
    }

    public static AuthProviderFactory create(SignInModule module, Provider<FirebaseAuth> firebaseAuth) {
        return new AuthProviderFactory(module, firebaseAuth);
    }

    public static MicrosoftProvider provideAuthProvider(SignInModule module, FirebaseAuth firebaseAuth) {
        return Preconditions.checkNotNullFromProvides(module.microsoftProvider(firebaseAuth));
    }
}
