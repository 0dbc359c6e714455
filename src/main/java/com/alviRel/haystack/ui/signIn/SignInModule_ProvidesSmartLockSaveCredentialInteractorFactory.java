/*
 * Wraps SignInModule.provideSmartLockSaveCredentialInteractor as a Dagger Factory that takes its
 * SmartLockService from a Provider. Each get resolves that provider once and passes the service to
 * the module, which builds a new interactor around it.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.services.SmartLockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory
        implements Factory<SmartLockSaveCredentialInteractor> {
    private final SignInModule module;

    private final Provider<SmartLockService> serviceProvider;

    public SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory(
            SignInModule module, Provider<SmartLockService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public SmartLockSaveCredentialInteractor get() {
        // The service is looked up on every call, not stored, so the factory can be created before
        // the service binding is ready.
        return proxyProvidesSmartLockSaveCredentialInteractor(module, serviceProvider.get());
    }

    public static SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory create(
            SignInModule module, Provider<SmartLockService> serviceProvider) {
        return new SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory(module, serviceProvider);
    }

    public static SmartLockSaveCredentialInteractor proxyProvidesSmartLockSaveCredentialInteractor(
            SignInModule instance, SmartLockService smartLockService) {
        // A null from the module throws here rather than being handed to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideSmartLockSaveCredentialInteractor(smartLockService));
    }
}
