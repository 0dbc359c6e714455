/*
 * Dagger factory for SignInPresenter that builds the presenter directly instead of going through a
 * module. get() pulls a SmartLockSignInResolver, a ListingRepository and a UserSessionManager from
 * its providers and hands them to provideService.
 */
package di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserSessionManager;

import auth.signin.ListingRepository;
import auth.signin.SmartLockSignInResolver;

public final class ServiceFactory implements Factory<SignInPresenter> {
    private final Provider<SmartLockSignInResolver> resolverProvider;

    private final Provider<ListingRepository> listingRepositoryProvider;

    private final Provider<UserSessionManager> sessionProvider;

    public ServiceFactory(Provider<SmartLockSignInResolver> resolverProvider, Provider<ListingRepository> listingRepositoryProvider, Provider<UserSessionManager> sessionProvider) {
        this.resolverProvider = resolverProvider;
        this.listingRepositoryProvider = listingRepositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public SignInPresenter get() {
        // Every get() obtains values from all three providers and builds a new SignInPresenter, so
        // nothing is cached in this factory.
        return provideService(resolverProvider.get(), listingRepositoryProvider.get(), sessionProvider.get());
    }

    public static ServiceFactory create(Provider<SmartLockSignInResolver> resolverProvider, Provider<ListingRepository> listingRepositoryProvider, Provider<UserSessionManager> sessionProvider) {
        return new ServiceFactory(resolverProvider, listingRepositoryProvider, sessionProvider);
    }

    public static SignInPresenter provideService(SmartLockSignInResolver resolver, ListingRepository listingRepository, UserSessionManager session) {
        // No null check is applied here, because a constructor call cannot yield null.
        return new SignInPresenter(resolver, listingRepository, session);
    }
}
