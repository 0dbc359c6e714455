/*
 * Declares a Dagger injector for ScanningService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.scan.ScanningService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindScanningService {
  public interface ScanningServiceSubcomponent extends AndroidInjector<ScanningService> {
    abstract class Builder extends AndroidInjector.Builder<ScanningService> {}
  }
}
