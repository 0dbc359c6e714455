/*
 * Wraps FirebaseModule.provideAuthWithListener as a Provider of FirebaseAuth. get() resolves a
 * FirebaseApp and passes it, with the held module, to the static helper, which returns the
 * null-checked result.
 */
package com.alviRel.haystack.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A second FirebaseAuth binding. It goes through provideAuthWithListener instead of
 * provideFirebaseAuth, though both take the same FirebaseApp input.
 */
public final class FirebaseModule_ProvidesFirebaseAuthForUserManagerFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> appProvider;

  public FirebaseModule_ProvidesFirebaseAuthForUserManagerFactory(
      FirebaseModule module, Provider<FirebaseApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static FirebaseModule_ProvidesFirebaseAuthForUserManagerFactory create(
      FirebaseModule module, Provider<FirebaseApp> appProvider) {
    return new FirebaseModule_ProvidesFirebaseAuthForUserManagerFactory(module, appProvider);
  }

  /**
   * Lets a component call the module method directly with an already-resolved FirebaseApp, without
   * holding a factory. It calls provideAuthWithListener, not provideFirebaseAuth.
   */
  public static FirebaseAuth provideFirebaseAuthForUserManager(
      FirebaseModule instance, FirebaseApp app) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthWithListener(app));
  }

  @Override
  public FirebaseAuth get() {
    // The FirebaseApp is fetched from appProvider on every call, before the module is invoked.
    return provideFirebaseAuthForUserManager(module, appProvider.get());
  }
}
