/*
 * Builds a second FirebaseApp for the user manager from the Application and a FirebaseOptions
 * value, both taken from providers, by calling FirebaseModule.initUserManagerApp. This factory and
 * the default-app factory both produce the FirebaseApp type, so they supply separate FirebaseApp
 * objects, and which one a consumer receives is decided outside these classes.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseAppForUserManagerFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseOptions> firebaseOptionsProvider;

  public FirebaseModule_ProvidesFirebaseAppForUserManagerFactory(FirebaseModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.firebaseOptionsProvider = firebaseOptionsProvider;
  }

  @Override
  public FirebaseApp get() {
    // Both providers are resolved on each call, Application first, and initUserManagerApp runs
    // again every time get() is called.
    return provideFirebaseAppForUserManager(module, applicationProvider.get(), firebaseOptionsProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseAppForUserManagerFactory create(
      FirebaseModule module, Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    return new FirebaseModule_ProvidesFirebaseAppForUserManagerFactory(module, applicationProvider, firebaseOptionsProvider);
  }

  public static FirebaseApp provideFirebaseAppForUserManager(FirebaseModule instance,
      Application application, FirebaseOptions firebaseOptions) {
    // A null from initUserManagerApp makes this throw a NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(instance.initUserManagerApp(application, firebaseOptions));
  }
}
