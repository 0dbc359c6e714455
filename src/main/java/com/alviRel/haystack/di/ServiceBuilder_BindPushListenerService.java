/*
 * Declares a Dagger injector for PushListenerService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.PushListenerService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindPushListenerService {
  public interface PushListenerServiceSubcomponent extends AndroidInjector<PushListenerService> {
    abstract class Builder extends AndroidInjector.Builder<PushListenerService> {}
  }
}
