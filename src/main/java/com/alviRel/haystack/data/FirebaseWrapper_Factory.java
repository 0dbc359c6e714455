/*
 * Dagger Factory for FirebaseWrapper. get reads a FirebaseAuth from its provider on each call and
 * hands it to newInstance, which other code can also call directly.
 */
package com.alviRel.haystack.data;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseWrapper_Factory implements Factory<FirebaseWrapper> {
  private final Provider<FirebaseAuth> authProvider;

  public FirebaseWrapper_Factory(Provider<FirebaseAuth> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public FirebaseWrapper get() {
    return newInstance(authProvider.get());
  }

  public static FirebaseWrapper_Factory create(Provider<FirebaseAuth> authProvider) {
    return new FirebaseWrapper_Factory(authProvider);
  }

  public static FirebaseWrapper newInstance(FirebaseAuth auth) {
    return new FirebaseWrapper(auth);
  }
}
