package auth.signin;

import F9.e_2;

import app.haystack.edit.CredentialsClient;

import app.account.UserSessionManager;

import S9.a_2;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

/**
 * Builds a new SmartLockSignInResolver on every get call, with no caching here.
 */
public final class SignInProviderFactory implements e_2<SmartLockSignInResolver> {
    private final a_2<CredentialsClient> config;
    private final a_2<Session> cache;
    private final a_2<EmailSignInInteractor> profile;
    private final a_2<IdentityProvider> primaryProvider;
    private final a_2<IdentityProvider> secondaryProvider;
    private final a_2<UserSessionManager> session;

    /**
     * Both IdentityProvider parameters share a type, so swapping primaryProvider and
     * secondaryProvider still compiles. Keep primary before secondary.
     */
    public SignInProviderFactory(a_2<UserSessionManager> session, a_2<CredentialsClient> config, a_2<EmailSignInInteractor> profile, a_2<Session> cache, a_2<IdentityProvider> primaryProvider, a_2<IdentityProvider> secondaryProvider) {
        this.session = session;
        this.config = config;
        this.profile = profile;
        this.cache = cache;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static SignInProviderFactory create(a_2<UserSessionManager> session, a_2<CredentialsClient> config, a_2<EmailSignInInteractor> profile, a_2<Session> cache, a_2<IdentityProvider> primaryProvider, a_2<IdentityProvider> secondaryProvider) {
        return new SignInProviderFactory(session, config, profile, cache, primaryProvider, secondaryProvider);
    }

    public static SmartLockSignInResolver newInstance(UserSessionManager session, CredentialsClient config, EmailSignInInteractor profile, Session cache, IdentityProvider primaryProvider, IdentityProvider secondaryProvider) {
        return new SmartLockSignInResolver(session, config, profile, cache, primaryProvider, secondaryProvider);
    }

    @Override
    public SmartLockSignInResolver get() {
        // Argument order must match the SmartLockSignInResolver constructor: session, config,
        // profile, cache, primary, secondary.
        return newInstance(this.session.get(), this.config.get(), this.profile.get(), this.cache.get(), this.primaryProvider.get(), this.secondaryProvider.get());
    }
}
