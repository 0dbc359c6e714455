/*
 * Declares a Dagger injector for BootstrapService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.BootstrapService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindBootstrapService {
  public interface BootstrapServiceSubcomponent extends AndroidInjector<BootstrapService> {
    abstract class Builder extends AndroidInjector.Builder<BootstrapService> {}
  }
}
