package app.signin2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

/**
 * Builds the IdentityProvider from all three concrete providers.
 */
public final class ProviderSetFactory implements F9.e_2<IdentityProvider> {

    private final SignInModule module;

    private final S9.a_2<GoogleProvider> googleProvider;

    private final S9.a_2<FacebookProvider> facebookProvider;

    private final S9.a_2<MicrosoftProvider> microsoftProvider;

    public ProviderSetFactory(
            SignInModule module,
            S9.a_2<GoogleProvider> googleProvider,
            S9.a_2<FacebookProvider> facebookProvider,
            S9.a_2<MicrosoftProvider> microsoftProvider) {
        this.module = module;
        this.googleProvider = googleProvider;
        this.facebookProvider = facebookProvider;
        this.microsoftProvider = microsoftProvider;
    }

    @Override
    public IdentityProvider get() {
        // Every call resolves the Google, Facebook and Microsoft providers, whichever one the
        // module ends up returning.
        return provideProviderSet(module, googleProvider.get(), facebookProvider.get(), microsoftProvider.get());
    }

    public static ProviderSetFactory create(SignInModule module, S9.a_2<GoogleProvider> googleProvider,
            S9.a_2<FacebookProvider> facebookProvider, S9.a_2<MicrosoftProvider> microsoftProvider) {
        return new ProviderSetFactory(module, googleProvider, facebookProvider, microsoftProvider);
    }

    public static IdentityProvider provideProviderSet(SignInModule module, GoogleProvider googleProvider,
            FacebookProvider facebookProvider, MicrosoftProvider microsoftProvider) {
        // Argument order must match module.identityProvider: Google, then Facebook, then
        // Microsoft.
        return F9.h_2.e(module.identityProvider(googleProvider, facebookProvider, microsoftProvider));
    }
}
