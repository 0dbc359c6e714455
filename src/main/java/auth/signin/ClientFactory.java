package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

/**
 * Builds a new CredentialUpdater on every get call from the current UserSessionManager.
 */
public final class ClientFactory implements Factory<CredentialUpdater> {
    private final Provider<UserSessionManager> provider;

    public ClientFactory(Provider<UserSessionManager> provider) {
        this.provider = provider;
    }

    public static ClientFactory create(Provider<UserSessionManager> provider) {
        return new ClientFactory(provider);
    }

    public static CredentialUpdater newInstance(UserSessionManager session) {
        return new CredentialUpdater(session);
    }

    @Override
    public CredentialUpdater get() {
        return newInstance(this.provider.get());
    }
}
