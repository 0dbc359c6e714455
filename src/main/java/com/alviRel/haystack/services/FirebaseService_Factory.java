/*
 * Provides FirebaseService, which needs no dependencies. create() returns a single shared factory
 * held in a lazily loaded holder class, while get() builds a new service on each call.
 */
package com.alviRel.haystack.services;

import dagger.internal.Factory;

public final class FirebaseService_Factory implements Factory<FirebaseService> {
  @Override
  public FirebaseService get() {
    return newInstance();
  }

  public static FirebaseService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseService newInstance() {
    return new FirebaseService();
  }

  private static final class InstanceHolder {
    private static final FirebaseService_Factory INSTANCE = new FirebaseService_Factory();
  }
}
