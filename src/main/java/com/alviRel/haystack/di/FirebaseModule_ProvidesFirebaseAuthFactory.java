/*
 * Adapts FirebaseModule.provideFirebaseAuth to Dagger's Provider contract. On each call, get()
 * pulls a FirebaseApp from appProvider and hands it, with the stored module, to the static
 * provideFirebaseAuth. It then returns the result after a null check.
 */
package com.alviRel.haystack.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the FirebaseAuth binding through FirebaseModule.provideFirebaseAuth. No instance is
 * stored here, so every get() calls the module method again.
 */
public final class FirebaseModule_ProvidesFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  /**
   * Resolved again on every get(), so whatever scoping appProvider applies decides whether the
   * same FirebaseApp is reused.
   */
  private final Provider<FirebaseApp> appProvider;

  public FirebaseModule_ProvidesFirebaseAuthFactory(
      FirebaseModule module, Provider<FirebaseApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static FirebaseModule_ProvidesFirebaseAuthFactory create(
      FirebaseModule module, Provider<FirebaseApp> appProvider) {
    return new FirebaseModule_ProvidesFirebaseAuthFactory(module, appProvider);
  }

  public static FirebaseAuth provideFirebaseAuth(
      FirebaseModule instance, FirebaseApp app) {
    // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException when
    // the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuth(app));
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module, appProvider.get());
  }
}
