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
    private final Provider<ApiClient> config;
    private final Provider<UserSessionManager> session;

    public SessionFactory(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> config) {
        this.auth = auth;
        this.session = session;
        this.config = config;
    }

    public static SessionFactory create(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> config) {
        return new SessionFactory(auth, session, config);
    }

    public static ProviderSignInInteractor newInstance(FirebaseAuth auth, UserSessionManager session, ApiClient config) {
        return new ProviderSignInInteractor(auth, session, config);
    }

    @Override
    public ProviderSignInInteractor get() {
        // Argument order must match the ProviderSignInInteractor constructor: auth, session,
        // config.
        return newInstance(this.auth.get(), this.session.get(), this.config.get());
    }
}
