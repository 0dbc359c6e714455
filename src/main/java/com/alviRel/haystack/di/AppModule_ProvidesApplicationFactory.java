/*
 * Returns the Application that AppModule received at construction, with no provider inputs.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    // If AppModule was built with a null Application, this throws NullPointerException when the
    // application is first requested.
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
