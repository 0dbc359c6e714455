/*
 * Wraps SignInModule.provideFetchSignInProvidersInteractor as a Dagger Factory. The
 * AuthenticationService sits behind a Provider that is resolved on every get, so the factory can
 * be built before the service is available, and each get builds a new interactor from whatever the
 * provider returns.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.services.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInModule_ProvidesFetchSignInProvidersInteractorFactory
        implements Factory<FetchSignInProvidersInteractor> {
    private final SignInModule module;

    private final Provider<AuthenticationService> serviceProvider;

    public SignInModule_ProvidesFetchSignInProvidersInteractorFactory(
            SignInModule module, Provider<AuthenticationService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public FetchSignInProvidersInteractor get() {
        // Resolving serviceProvider here rather than in the constructor defers obtaining the
        // service until an interactor is actually requested.
        return proxyProvidesFetchSignInProvidersInteractor(module, serviceProvider.get());
    }

    public static SignInModule_ProvidesFetchSignInProvidersInteractorFactory create(
            SignInModule module, Provider<AuthenticationService> serviceProvider) {
        return new SignInModule_ProvidesFetchSignInProvidersInteractorFactory(module, serviceProvider);
    }

    public static FetchSignInProvidersInteractor proxyProvidesFetchSignInProvidersInteractor(SignInModule instance,
                                                                                             AuthenticationService authenticationService) {
        // Throws a NullPointerException if the module method returns null instead of passing null
        // on.
        return Preconditions.checkNotNullFromProvides(instance.provideFetchSignInProvidersInteractor(authenticationService));
    }
}
