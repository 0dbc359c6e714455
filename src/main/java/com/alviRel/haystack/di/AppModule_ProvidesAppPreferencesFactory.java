/*
 * Gives the injector an AppPreferencesRepository by resolving the Application from its provider
 * and asking the module for a new AppPreferencesRepositoryImpl built on it.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.interfaces.AppPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppPreferencesFactory implements
    Factory<AppPreferencesRepository> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesAppPreferencesFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPreferencesRepository get() {
    // The application is resolved and a new repository object is built on every call; this factory
    // keeps no instance.
    return provideAppPreferences(module, applicationProvider.get());
  }

  public static AppModule_ProvidesAppPreferencesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesAppPreferencesFactory(module, applicationProvider);
  }

  public static AppPreferencesRepository provideAppPreferences(AppModule instance,
      Application application) {
    // A null repository would raise NullPointerException here, though the module always returns a
    // newly constructed one.
    return Preconditions.checkNotNullFromProvides(instance.createAppPreferencesRepository(application));
  }
}
