package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import app.account.UserSessionManager;

import api.ApiClient;

import S9.a_2;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Builds a new EmailSignInInteractor on each get call, and nothing is cached here.
 */
public final class SessionManagerFactory implements e_2<EmailSignInInteractor> {
    private final a_2<FirebaseAuth> auth;
    private final a_2<ApiClient> clientProvider;
    private final a_2<ListingsRepository> repositoryProvider;
    private final a_2<UserSessionManager> sessionProvider;

    /**
     * Parameter order differs from the field declaration order. Both create and newInstance follow
     * this parameter order.
     */
    public SessionManagerFactory(a_2<ListingsRepository> repositoryProvider, a_2<FirebaseAuth> auth, a_2<UserSessionManager> sessionProvider, a_2<ApiClient> clientProvider) {
        this.repositoryProvider = repositoryProvider;
        this.auth = auth;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    public static SessionManagerFactory create(a_2<ListingsRepository> repositoryProvider, a_2<FirebaseAuth> auth, a_2<UserSessionManager> sessionProvider, a_2<ApiClient> clientProvider) {
        return new SessionManagerFactory(repositoryProvider, auth, sessionProvider, clientProvider);
    }

    public static EmailSignInInteractor newInstance(ListingsRepository repository, FirebaseAuth auth, UserSessionManager session, ApiClient client) {
        return new EmailSignInInteractor(repository, auth, session, client);
    }

    @Override
    public EmailSignInInteractor get() {
        // Calls get on all four held values each time, in constructor order.
        return newInstance(this.repositoryProvider.get(), this.auth.get(), this.sessionProvider.get(), this.clientProvider.get());
    }
}
