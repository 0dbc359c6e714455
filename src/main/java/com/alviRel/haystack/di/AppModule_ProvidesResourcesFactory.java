/*
 * Hands out Android Resources by asking AppModule.provideResources for them, given the Application
 * from the stored provider. get() delegates to a static method that makes the module call and
 * null-checks the result.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesResourcesFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    // The Application provider is queried on every call, and no Resources object is cached here.
    return provideResources(module, applicationProvider.get());
  }

  public static AppModule_ProvidesResourcesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesResourcesFactory(module, applicationProvider);
  }

  public static Resources provideResources(AppModule instance, Application application) {
    // This static provideResources wraps the module's instance method of the same name, so the two
    // differ only in owner and in the added null check.
    return Preconditions.checkNotNullFromProvides(instance.provideResources(application));
  }
}
