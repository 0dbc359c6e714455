/*
 * Builds a RefreshService for injection by handing the Application from its provider to
 * AppModule.createRefreshService. The constructor and the static create take the same two
 * arguments, and provideRefreshService runs the same creation and null check without needing a
 * factory object.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.services.RefreshService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRefreshServiceFactory implements Factory<RefreshService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesRefreshServiceFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RefreshService get() {
    // Each call reads the Application provider again and calls the module method again, and
    // nothing is kept between calls.
    return provideRefreshService(module, applicationProvider.get());
  }

  public static AppModule_ProvidesRefreshServiceFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesRefreshServiceFactory(module, applicationProvider);
  }

  public static RefreshService provideRefreshService(AppModule instance, Application application) {
    // A null result from createRefreshService makes this throw a NullPointerException instead of
    // passing null on.
    return Preconditions.checkNotNullFromProvides(instance.createRefreshService(application));
  }
}
