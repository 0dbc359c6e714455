package auth.signin;

import F9.e_2;

import app.account.UserSessionManager;

import S9.a_2;

/**
 * Builds a new CredentialUpdater on every get call from the current UserSessionManager.
 */
public final class ClientFactory implements e_2<CredentialUpdater> {
    private final a_2<UserSessionManager> provider;

    public ClientFactory(a_2<UserSessionManager> provider) {
        this.provider = provider;
    }

    public static ClientFactory create(a_2<UserSessionManager> provider) {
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
