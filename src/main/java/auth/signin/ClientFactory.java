/*
 * Dagger factory that builds a CredentialUpdater from the UserSessionManager its provider
 * supplies; each get fetches the session and constructs a fresh CredentialUpdater through
 * newInstance.
 */
package auth.signin;

import dagger.internal.Factory;

import app.account.UserSessionManager;

import javax.inject.Provider;

public final class ClientFactory implements Factory<CredentialUpdater> {
    private final Provider<UserSessionManager> session;

    public ClientFactory(Provider<UserSessionManager> session) {
        this.session = session;
    }

    public static ClientFactory create(Provider<UserSessionManager> session) {
        return new ClientFactory(session);
    }

    public static CredentialUpdater newInstance(UserSessionManager session) {
        return new CredentialUpdater(session);
    }

    @Override
    public CredentialUpdater get() {
        // Nothing is cached, so two calls give two distinct instances.
        return newInstance(this.session.get());
    }
}
