package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.CredentialsClient;

import app.account.UserSessionManager;

import javax.inject.Provider;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

/**
 * Builds a new SmartLockSignInResolver on every get call, with no caching here.
 */
public final class SignInProviderFactory implements Factory<SmartLockSignInResolver> {
    private final Provider<CredentialsClient> config;
    private final Provider<ProviderSignInInteractor> cache;
    private final Provider<EmailSignInInteractor> profile;
    private final Provider<IdentityProvider> primaryProvider;
    private final Provider<IdentityProvider> secondaryProvider;
    private final Provider<UserSessionManager> session;

    /**
     * Both IdentityProvider parameters share a type, so swapping primaryProvider and
     * secondaryProvider still compiles. Keep primary before secondary.
     */
    public SignInProviderFactory(Provider<UserSessionManager> session, Provider<CredentialsClient> config, Provider<EmailSignInInteractor> profile, Provider<ProviderSignInInteractor> cache, Provider<IdentityProvider> primaryProvider, Provider<IdentityProvider> secondaryProvider) {
        this.session = session;
        this.config = config;
        this.profile = profile;
        this.cache = cache;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static SignInProviderFactory create(Provider<UserSessionManager> session, Provider<CredentialsClient> config, Provider<EmailSignInInteractor> profile, Provider<ProviderSignInInteractor> cache, Provider<IdentityProvider> primaryProvider, Provider<IdentityProvider> secondaryProvider) {
        return new SignInProviderFactory(session, config, profile, cache, primaryProvider, secondaryProvider);
    }

    public static SmartLockSignInResolver newInstance(UserSessionManager session, CredentialsClient config, EmailSignInInteractor profile, ProviderSignInInteractor cache, IdentityProvider primaryProvider, IdentityProvider secondaryProvider) {
        return new SmartLockSignInResolver(session, config, profile, cache, primaryProvider, secondaryProvider);
    }

    @Override
    public SmartLockSignInResolver get() {
        // Argument order must match the SmartLockSignInResolver constructor: session, config,
        // profile, cache, primary, secondary.
        return newInstance(this.session.get(), this.config.get(), this.profile.get(), this.cache.get(), this.primaryProvider.get(), this.secondaryProvider.get());
    }
}
