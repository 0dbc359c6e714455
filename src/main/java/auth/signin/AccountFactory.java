package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import app.account.UserSessionManager;

import api.ApiClient;

import S9.a_2;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Builds a new EmailPasswordSignIn on every get call, from the same four inputs as
 * SessionManagerFactory.
 */
public final class AccountFactory implements e_2<EmailPasswordSignIn> {
    private final a_2<FirebaseAuth> auth;
    private final a_2<ApiClient> client;
    private final a_2<ListingsRepository> config;
    private final a_2<UserSessionManager> session;

    public AccountFactory(a_2<ListingsRepository> config, a_2<FirebaseAuth> auth, a_2<UserSessionManager> session, a_2<ApiClient> client) {
        this.config = config;
        this.auth = auth;
        this.session = session;
        this.client = client;
    }

    public static AccountFactory create(a_2<ListingsRepository> config, a_2<FirebaseAuth> auth, a_2<UserSessionManager> session, a_2<ApiClient> client) {
        return new AccountFactory(config, auth, session, client);
    }

    public static EmailPasswordSignIn newInstance(ListingsRepository config, FirebaseAuth auth, UserSessionManager session, ApiClient client) {
        return new EmailPasswordSignIn(config, auth, session, client);
    }

    @Override
    public EmailPasswordSignIn get() {
        // Each get calls get on all four held values, in constructor order: config, auth, session,
        // client.
        return newInstance(this.config.get(), this.auth.get(), this.session.get(), this.client.get());
    }
}
