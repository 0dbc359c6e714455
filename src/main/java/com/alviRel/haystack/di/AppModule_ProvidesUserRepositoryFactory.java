/*
 * Produces the UserRepository for injection by passing the Application from its provider to
 * AppModule.createUserRepository. get() and the static provideUserRepository share one path: the
 * static method makes the module call and null-checks the result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.interfaces.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesUserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesUserRepositoryFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserRepository get() {
    // Queries the Application provider on every call, and this class caches no repository.
    return provideUserRepository(module, applicationProvider.get());
  }

  public static AppModule_ProvidesUserRepositoryFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesUserRepositoryFactory(module, applicationProvider);
  }

  public static UserRepository provideUserRepository(AppModule instance, Application application) {
    // Throws a NullPointerException when createUserRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.createUserRepository(application));
  }
}
