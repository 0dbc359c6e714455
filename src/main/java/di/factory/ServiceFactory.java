package di.factory;

import F9.e_2;

import S9.a_2;

import app.account.UserSessionManager;

import auth.signin.ListingRepository;
import auth.signin.SmartLockSignInResolver;

/**
 * Unlike the other factories here, builds the presenter with new instead of through the module, so
 * every get returns a new SignInPresenter.
 */
public final class ServiceFactory implements e_2<SignInPresenter> {
    private final a_2<SmartLockSignInResolver> configProvider;

    private final a_2<ListingRepository> prefsProvider;

    private final a_2<UserSessionManager> clientProvider;

    public ServiceFactory(a_2<SmartLockSignInResolver> configProvider, a_2<ListingRepository> prefsProvider, a_2<UserSessionManager> clientProvider) {
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public SignInPresenter get() {
        return provideService(configProvider.get(), prefsProvider.get(), clientProvider.get());
    }

    public static ServiceFactory create(a_2<SmartLockSignInResolver> configProvider, a_2<ListingRepository> prefsProvider, a_2<UserSessionManager> clientProvider) {
        return new ServiceFactory(configProvider, prefsProvider, clientProvider);
    }

    /**
     * Argument order must match the SignInPresenter constructor: resolver, then listing
     * repository, then session manager.
     */
    public static SignInPresenter provideService(SmartLockSignInResolver config, ListingRepository prefs, UserSessionManager client) {
        return new SignInPresenter(config, prefs, client);
    }
}
