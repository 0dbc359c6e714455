package auth.signin;

import config.ConfigStore;

import F9.e_2;

import S9.a_2;

import com.google.firebase.auth.FirebaseAuth;

import api.ApiClient;

import app.account.UserSessionManager;

/**
 * Builds a new Session on every get call, and nothing is cached here.
 */
public final class SessionFactory implements e_2<Session> {
    private final a_2<FirebaseAuth> auth;
    private final a_2<ApiClient> config;
    private final a_2<ConfigStore> primaryRepository;
    private final a_2<ConfigStore> secondaryRepository;
    private final a_2<UserSessionManager> session;

    /**
     * Both ConfigStore parameters share a type, so swapping primaryRepository and
     * secondaryRepository still compiles. Primary comes before secondary.
     */
    public SessionFactory(a_2<FirebaseAuth> auth, a_2<UserSessionManager> session, a_2<ApiClient> config, a_2<ConfigStore> primaryRepository, a_2<ConfigStore> secondaryRepository) {
        this.auth = auth;
        this.session = session;
        this.config = config;
        this.primaryRepository = primaryRepository;
        this.secondaryRepository = secondaryRepository;
    }

    public static SessionFactory create(a_2<FirebaseAuth> auth, a_2<UserSessionManager> session, a_2<ApiClient> config, a_2<ConfigStore> primaryRepository, a_2<ConfigStore> secondaryRepository) {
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
