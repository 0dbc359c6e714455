/*
 * Exposes a SignInService under the AppService type. get() obtains the SignInService from its
 * provider, and AppModule.bindSignInService returns it as an AppService, so the type this factory
 * declares is AppService, not SignInService.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.SignInService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSignInServiceFactory implements Factory<AppService> {
  private final AppModule module;

  private final Provider<SignInService> signInServiceProvider;

  public AppModule_ProvidesSignInServiceFactory(AppModule module,
      Provider<SignInService> signInServiceProvider) {
    this.module = module;
    this.signInServiceProvider = signInServiceProvider;
  }

  @Override
  public AppService get() {
    // The SignInService provider is resolved anew on every call.
    return provideSignInService(module, signInServiceProvider.get());
  }

  public static AppModule_ProvidesSignInServiceFactory create(AppModule module,
      Provider<SignInService> signInServiceProvider) {
    return new AppModule_ProvidesSignInServiceFactory(module, signInServiceProvider);
  }

  public static AppService provideSignInService(AppModule instance, SignInService signInService) {
    // Whatever bindSignInService returns is passed on, after a null check that throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.bindSignInService(signInService));
  }
}
