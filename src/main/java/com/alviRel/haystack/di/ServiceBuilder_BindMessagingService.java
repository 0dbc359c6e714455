/*
 * Declares a Dagger injector for MessagingService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.messaging.MessagingService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindMessagingService {
  public interface MessagingServiceSubcomponent extends AndroidInjector<MessagingService> {
    abstract class Builder extends AndroidInjector.Builder<MessagingService> {}
  }
}
