/*
 * Exposes a SignOutService under the AppService type. get() obtains the SignOutService from its
 * provider and passes it to AppModule.bindSignOutService, whose result is returned as an
 * AppService rather than as a SignOutService.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.SignOutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSignOutServiceFactory implements Factory<AppService> {
  private final AppModule module;

  private final Provider<SignOutService> signOutServiceProvider;

  public AppModule_ProvidesSignOutServiceFactory(AppModule module,
      Provider<SignOutService> signOutServiceProvider) {
    this.module = module;
    this.signOutServiceProvider = signOutServiceProvider;
  }

  @Override
  public AppService get() {
    // The SignOutService provider is resolved on each call, and nothing is kept between calls.
    return provideSignOutService(module, signOutServiceProvider.get());
  }

  public static AppModule_ProvidesSignOutServiceFactory create(AppModule module,
      Provider<SignOutService> signOutServiceProvider) {
    return new AppModule_ProvidesSignOutServiceFactory(module, signOutServiceProvider);
  }

  public static AppService provideSignOutService(AppModule instance,
      SignOutService signOutService) {
    // Passes on bindSignOutService's result, throwing a NullPointerException if that result is
    // null.
    return Preconditions.checkNotNullFromProvides(instance.bindSignOutService(signOutService));
  }
}
