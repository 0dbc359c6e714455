/*
 * Declares a Dagger injector for ConversionService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.ConversionService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindConversionService {
  public interface ConversionServiceSubcomponent extends AndroidInjector<ConversionService> {
    abstract class Builder extends AndroidInjector.Builder<ConversionService> {}
  }
}
