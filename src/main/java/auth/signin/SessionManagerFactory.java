/*
 * Dagger factory for EmailSignInInteractor, which needs a ListingsRepository, FirebaseAuth,
 * UserSessionManager and ApiClient. Each get pulls one value from each of the four providers and
 * builds a new interactor through newInstance; nothing is cached between calls.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import app.account.UserSessionManager;

import api.ApiClient;

import javax.inject.Provider;

import com.google.firebase.auth.FirebaseAuth;

public final class SessionManagerFactory implements Factory<EmailSignInInteractor> {
    private final Provider<FirebaseAuth> auth;
    private final Provider<ApiClient> clientProvider;
    private final Provider<ListingsRepository> repositoryProvider;
    private final Provider<UserSessionManager> sessionProvider;

    /**
     * Parameter order is repository, auth, session, client, the same as newInstance and the
     * EmailSignInInteractor constructor; the fields are only declared in a different order.
     */
    public SessionManagerFactory(Provider<ListingsRepository> repositoryProvider, Provider<FirebaseAuth> auth, Provider<UserSessionManager> sessionProvider, Provider<ApiClient> clientProvider) {
        this.repositoryProvider = repositoryProvider;
        this.auth = auth;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    public static SessionManagerFactory create(Provider<ListingsRepository> repositoryProvider, Provider<FirebaseAuth> auth, Provider<UserSessionManager> sessionProvider, Provider<ApiClient> clientProvider) {
        return new SessionManagerFactory(repositoryProvider, auth, sessionProvider, clientProvider);
    }

    public static EmailSignInInteractor newInstance(ListingsRepository repository, FirebaseAuth auth, UserSessionManager session, ApiClient client) {
        return new EmailSignInInteractor(repository, auth, session, client);
    }

    @Override
    public EmailSignInInteractor get() {
        // Providers are called left to right, so a failure in repositoryProvider means auth,
        // session and client are never fetched.
        return newInstance(this.repositoryProvider.get(), this.auth.get(), this.sessionProvider.get(), this.clientProvider.get());
    }
}
