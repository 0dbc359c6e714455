/*
 * Turns the Application into FirebaseOptions by calling FirebaseModule.provideFirebaseOptions.
 * get() fetches the Application from its provider and routes it through the static helper, which
 * rejects a null result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.google.firebase.FirebaseOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FirebaseOptions from the Application via FirebaseModule. Nothing is cached, so each get()
 * returns whatever provideFirebaseOptions yields on that call.
 */
public final class FirebaseModule_ProvidesFirebaseOptionsFactory implements Factory<FirebaseOptions> {
  private final FirebaseModule module;

  /**
   * Queried once per get(); the factory holds this provider, never an Application value.
   */
  private final Provider<Application> applicationProvider;

  public FirebaseModule_ProvidesFirebaseOptionsFactory(
      FirebaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static FirebaseModule_ProvidesFirebaseOptionsFactory create(
      FirebaseModule module, Provider<Application> applicationProvider) {
    return new FirebaseModule_ProvidesFirebaseOptionsFactory(module, applicationProvider);
  }

  public static FirebaseOptions provideFirebaseOptions(
      FirebaseModule instance, Application application) {
    // A null from the module method becomes a NullPointerException here, rather than a null handed
    // to whatever depends on FirebaseOptions.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseOptions(application));
  }

  @Override
  public FirebaseOptions get() {
    return provideFirebaseOptions(module, applicationProvider.get());
  }
}
