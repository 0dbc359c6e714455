/*
 * Declares a Dagger injector for FirebaseTokenUpdaterIntentService in the push package, built by a
 * Builder seeded with the service instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.FirebaseTokenUpdaterIntentService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindFirebaseTokenUpdaterIntentService {
  public interface FirebaseTokenUpdaterIntentServiceSubcomponent extends AndroidInjector<FirebaseTokenUpdaterIntentService> {
    abstract class Builder extends AndroidInjector.Builder<FirebaseTokenUpdaterIntentService> {}
  }
}
