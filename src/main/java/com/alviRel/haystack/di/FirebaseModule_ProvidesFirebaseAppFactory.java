/*
 * Supplies the default FirebaseApp by calling FirebaseModule.provideDefaultFirebaseApp. It needs
 * no other inputs, so only the module is stored.
 */
package com.alviRel.haystack.di;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseAppFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseAppFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseApp get() {
    return provideFirebaseApp(module);
  }

  public static FirebaseModule_ProvidesFirebaseAppFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseAppFactory(module);
  }

  public static FirebaseApp provideFirebaseApp(FirebaseModule instance) {
    // Throws a NullPointerException if provideDefaultFirebaseApp returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultFirebaseApp());
  }
}
