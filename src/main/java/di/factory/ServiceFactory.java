package di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserSessionManager;

import auth.signin.ListingRepository;
import auth.signin.SmartLockSignInResolver;

/**
 * Unlike the other factories here, builds the presenter with new instead of through the module, so
 * every get returns a new SignInPresenter.
 */
public final class ServiceFactory implements Factory<SignInPresenter> {
    private final Provider<SmartLockSignInResolver> configProvider;

    private final Provider<ListingRepository> prefsProvider;

    private final Provider<UserSessionManager> clientProvider;

    public ServiceFactory(Provider<SmartLockSignInResolver> configProvider, Provider<ListingRepository> prefsProvider, Provider<UserSessionManager> clientProvider) {
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public SignInPresenter get() {
        return provideService(configProvider.get(), prefsProvider.get(), clientProvider.get());
    }

    public static ServiceFactory create(Provider<SmartLockSignInResolver> configProvider, Provider<ListingRepository> prefsProvider, Provider<UserSessionManager> clientProvider) {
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
