/*
 * Dagger factory for EmailPasswordSignIn. It holds four providers, and on get it pulls one value
 * from each and passes them to the EmailPasswordSignIn constructor through newInstance. No
 * instance is cached, so each get yields a new object.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import app.account.UserSessionManager;

import api.ApiClient;

import javax.inject.Provider;

import com.google.firebase.auth.FirebaseAuth;

public final class AccountFactory implements Factory<EmailPasswordSignIn> {
    private final Provider<FirebaseAuth> auth;
    private final Provider<ApiClient> client;
    private final Provider<ListingsRepository> authenticationService;
    private final Provider<UserSessionManager> session;

    /**
     * Parameter order is authenticationService, auth, session, client, which is also the order
     * newInstance and the EmailPasswordSignIn constructor take; the order the fields are declared
     * in has no effect.
     */
    public AccountFactory(Provider<ListingsRepository> authenticationService, Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> client) {
        this.authenticationService = authenticationService;
        this.auth = auth;
        this.session = session;
        this.client = client;
    }

    public static AccountFactory create(Provider<ListingsRepository> authenticationService, Provider<FirebaseAuth> auth, Provider<UserSessionManager> session, Provider<ApiClient> client) {
        return new AccountFactory(authenticationService, auth, session, client);
    }

    /**
     * Static path for building from ready values without providers, with the same argument order
     * as the constructor.
     */
    public static EmailPasswordSignIn newInstance(ListingsRepository authenticationService, FirebaseAuth auth, UserSessionManager session, ApiClient client) {
        return new EmailPasswordSignIn(authenticationService, auth, session, client);
    }

    @Override
    public EmailPasswordSignIn get() {
        // Each get calls get on all four held values, in constructor order: authenticationService, auth,
        // session, client.
        return newInstance(this.authenticationService.get(), this.auth.get(), this.session.get(), this.client.get());
    }
}
