/*
 * Wraps SignInModule.provideSmartLockService as a Dagger Factory with two dependencies, an
 * ObservableIntentStarter and the Application, each behind a Provider. get resolves both, the
 * starter first, and hands them to the module; the static create and proxy methods allow building
 * the factory and calling the module without going through get.
 */
package com.alviRel.haystack.ui.signIn;

import android.app.Application;

import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.ui.ObservableIntentStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInModule_ProvidesSmartLockServiceFactory implements Factory<SmartLockService> {
    private final SignInModule module;
    private final Provider<ObservableIntentStarter> starterProvider;
    private final Provider<Application> applicationProvider;

    public SignInModule_ProvidesSmartLockServiceFactory(
            SignInModule module, Provider<ObservableIntentStarter> starterProvider,
            Provider<Application> applicationProvider) {
        this.module = module;
        this.starterProvider = starterProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SmartLockService get() {
        // Both providers are resolved on every call, so each SmartLockService receives whatever
        // starter and Application the providers hand out at that moment.
        return proxyProvidesSmartLockService(module, starterProvider.get(), applicationProvider.get());
    }

    public static SignInModule_ProvidesSmartLockServiceFactory create(
            SignInModule module, Provider<ObservableIntentStarter> starterProvider, Provider<Application> applicationProvider) {
        return new SignInModule_ProvidesSmartLockServiceFactory(module, starterProvider, applicationProvider);
    }

    public static SmartLockService proxyProvidesSmartLockService(
            SignInModule instance, ObservableIntentStarter intentStarter, Application application) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideSmartLockService(intentStarter, application));
    }
}
