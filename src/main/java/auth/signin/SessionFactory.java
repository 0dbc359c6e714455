package auth.signin;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.firebase.auth.FirebaseAuth;

import api.ApiClient;

import app.account.UserSessionManager;

/**
 * Builds a new ProviderSignInInteractor (the sign-in session) on every get call, and nothing is
 * cached here.
 */
public final class SessionFactory implements Factory<ProviderSignInInteractor> {
    private final Provider<FirebaseAuth> auth;
    private final Provider<ApiClient> client;
    private final Provider<UserSessionManager> session;

    public SessionFactory(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> client) {
        this.auth = auth;
        this.session = session;
        this.client = client;
    }

    public static SessionFactory create(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> client) {
        return new SessionFactory(auth, session, client);
    }

    public static ProviderSignInInteractor newInstance(FirebaseAuth auth, UserSessionManager session, ApiClient client) {
        return new ProviderSignInInteractor(auth, session, client);
    }

    @Override
    public ProviderSignInInteractor get() {
        // Argument order must match the ProviderSignInInteractor constructor: auth, session,
        // client.
        return newInstance(this.auth.get(), this.session.get(), this.client.get());
    }
}
