/*
 * Dagger-android injector for BootstrapService; its nested Factory creates the injector for a
 * given BootstrapService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.BootstrapService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent extends AndroidInjector<BootstrapService> {
  interface Factory extends AndroidInjector.Factory<BootstrapService> {}
}
