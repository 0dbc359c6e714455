/*
 * Dagger factory for the IdentityProvider that SignInPresenter signs in with. get() resolves the
 * Google, Facebook and Microsoft provider instances and hands all three to
 * SignInModule.identityProvider. A null result from the module throws NullPointerException.
 */
package app.signin2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProviderSetFactory implements Factory<IdentityProvider> {

    private final SignInModule module;

    private final Provider<GoogleProvider> googleProvider;

    private final Provider<FacebookProvider> facebookProvider;

    private final Provider<MicrosoftProvider> microsoftProvider;

    public ProviderSetFactory(
            SignInModule module,
            Provider<GoogleProvider> googleProvider,
            Provider<FacebookProvider> facebookProvider,
            Provider<MicrosoftProvider> microsoftProvider) {
        this.module = module;
        this.googleProvider = googleProvider;
        this.facebookProvider = facebookProvider;
        this.microsoftProvider = microsoftProvider;
    }

    @Override
    public IdentityProvider get() {
        // All three providers are resolved on every get(), whatever the module then does with
        // them, so each one's own dependencies must be buildable here.
        return provideProviderSet(module, googleProvider.get(), facebookProvider.get(), microsoftProvider.get());
    }

    public static ProviderSetFactory create(SignInModule module, Provider<GoogleProvider> googleProvider,
            Provider<FacebookProvider> facebookProvider, Provider<MicrosoftProvider> microsoftProvider) {
        return new ProviderSetFactory(module, googleProvider, facebookProvider, microsoftProvider);
    }

    /**
     * Parameter order matches module.identityProvider: Google, then Facebook, then Microsoft.
     */
    public static IdentityProvider provideProviderSet(SignInModule module, GoogleProvider googleProvider,
            FacebookProvider facebookProvider, MicrosoftProvider microsoftProvider) {
        return Preconditions.checkNotNullFromProvides(module.identityProvider(googleProvider, facebookProvider, microsoftProvider));
    }
}
