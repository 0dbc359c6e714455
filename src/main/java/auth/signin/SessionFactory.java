package auth.signin;

import config.ConfigStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.firebase.auth.FirebaseAuth;

import api.ApiClient;

import app.account.UserSessionManager;

/**
 * Builds a new Session on every get call, and nothing is cached here.
 */
public final class SessionFactory implements Factory<Session> {
    private final Provider<FirebaseAuth> auth;
    private final Provider<ApiClient> config;
    private final Provider<ConfigStore> primaryRepository;
    private final Provider<ConfigStore> secondaryRepository;
    private final Provider<UserSessionManager> session;

    /**
     * Both ConfigStore parameters share a type, so swapping primaryRepository and
     * secondaryRepository still compiles. Primary comes before secondary.
     */
    public SessionFactory(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> config, Provider<ConfigStore> primaryRepository, Provider<ConfigStore> secondaryRepository) {
        this.auth = auth;
        this.session = session;
        this.config = config;
        this.primaryRepository = primaryRepository;
        this.secondaryRepository = secondaryRepository;
    }

    public static SessionFactory create(Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> config, Provider<ConfigStore> primaryRepository, Provider<ConfigStore> secondaryRepository) {
        return new SessionFactory(auth, session, config, primaryRepository, secondaryRepository);
    }

    public static Session newInstance(FirebaseAuth auth, UserSessionManager session, ApiClient config, ConfigStore primaryRepository, ConfigStore secondaryRepository) {
        return new Session(auth, session, config, primaryRepository, secondaryRepository);
    }

    @Override
    public Session get() {
        // Argument order must match the Session constructor: auth, session, config, primary,
        // secondary.
        return newInstance(this.auth.get(), this.session.get(), this.config.get(), this.primaryRepository.get(), this.secondaryRepository.get());
    }
}
