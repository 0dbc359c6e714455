/*
 * Dagger factory for SmartLockSignInResolver, which combines the user session, a
 * CredentialsClient, the email and provider sign-in interactors, and two IdentityProvider values.
 * It keeps one Provider per dependency. On each get it fetches all six and builds a new resolver
 * through newInstance, so no resolver is cached.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.CredentialsClient;

import app.account.UserSessionManager;

import javax.inject.Provider;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

public final class SignInProviderFactory implements Factory<SmartLockSignInResolver> {
    private final Provider<CredentialsClient> credentialsClient;
    private final Provider<ProviderSignInInteractor> providerSignInInteractor;
    private final Provider<EmailSignInInteractor> emailSignInInteractor;
    /**
     * primaryProvider and secondaryProvider share the type Provider<IdentityProvider>, so the
     * compiler cannot catch them being swapped; only their position in each call below keeps them
     * apart.
     */
    private final Provider<IdentityProvider> primaryProvider;
    private final Provider<IdentityProvider> secondaryProvider;
    private final Provider<UserSessionManager> session;

    /**
     * Takes six providers in the order session, credentialsClient, emailSignInInteractor,
     * providerSignInInteractor, primaryProvider, secondaryProvider; create and newInstance use the
     * same order.
     */
    public SignInProviderFactory(Provider<UserSessionManager> session, Provider<CredentialsClient> credentialsClient, Provider<EmailSignInInteractor> emailSignInInteractor, Provider<ProviderSignInInteractor> providerSignInInteractor, Provider<IdentityProvider> primaryProvider, Provider<IdentityProvider> secondaryProvider) {
        this.session = session;
        this.credentialsClient = credentialsClient;
        this.emailSignInInteractor = emailSignInInteractor;
        this.providerSignInInteractor = providerSignInInteractor;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static SignInProviderFactory create(Provider<UserSessionManager> session, Provider<CredentialsClient> credentialsClient, Provider<EmailSignInInteractor> emailSignInInteractor, Provider<ProviderSignInInteractor> providerSignInInteractor, Provider<IdentityProvider> primaryProvider, Provider<IdentityProvider> secondaryProvider) {
        return new SignInProviderFactory(session, credentialsClient, emailSignInInteractor, providerSignInInteractor, primaryProvider, secondaryProvider);
    }

    /**
     * Builds from plain values with no providers involved; the two IdentityProvider arguments must
     * stay in primary-then-secondary order.
     */
    public static SmartLockSignInResolver newInstance(UserSessionManager session, CredentialsClient credentialsClient, EmailSignInInteractor emailSignInInteractor, ProviderSignInInteractor providerSignInInteractor, IdentityProvider primaryProvider, IdentityProvider secondaryProvider) {
        return new SmartLockSignInResolver(session, credentialsClient, emailSignInInteractor, providerSignInInteractor, primaryProvider, secondaryProvider);
    }

    @Override
    public SmartLockSignInResolver get() {
        // Argument order must match the SmartLockSignInResolver constructor: session,
        // credentialsClient, emailSignInInteractor, providerSignInInteractor, primary, secondary.
        return newInstance(this.session.get(), this.credentialsClient.get(), this.emailSignInInteractor.get(), this.providerSignInInteractor.get(), this.primaryProvider.get(), this.secondaryProvider.get());
    }
}
