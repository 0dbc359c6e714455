/*
 * Declares a Dagger injector for the sync adapter's ContactsSyncAdapterService, built by a Builder
 * seeded with the service instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.sync.ContactsSyncAdapterService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindContactsSyncAdapterService {
  public interface ContactsSyncAdapterServiceSubcomponent extends AndroidInjector<ContactsSyncAdapterService> {
    abstract class Builder extends AndroidInjector.Builder<ContactsSyncAdapterService> {}
  }
}
