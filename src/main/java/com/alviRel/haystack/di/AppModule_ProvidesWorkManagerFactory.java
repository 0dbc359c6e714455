/*
 * Supplies the WorkManager for injection by giving the Application from its provider to
 * AppModule.createWorkManager. get() delegates to the static provideWorkManager, which holds the
 * module call and the null check.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesWorkManagerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkManager get() {
    // The Application is fetched on every call, and nothing is retained here between calls.
    return provideWorkManager(module, applicationProvider.get());
  }

  public static AppModule_ProvidesWorkManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesWorkManagerFactory(module, applicationProvider);
  }

  public static WorkManager provideWorkManager(AppModule instance, Application application) {
    // A null from createWorkManager makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createWorkManager(application));
  }
}
