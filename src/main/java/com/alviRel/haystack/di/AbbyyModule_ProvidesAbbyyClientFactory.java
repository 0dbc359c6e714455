/*
 * Adapts AbbyyModule to Dagger's Factory interface so the injector can obtain an AbbyyClient,
 * passing in the connectivity manager it was built with.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.services.scan.AbbyyClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbbyyModule_ProvidesAbbyyClientFactory implements Factory<AbbyyClient> {
  private final AbbyyModule module;

  private final NetworkConnectivityManager connectivityManager;

  public AbbyyModule_ProvidesAbbyyClientFactory(AbbyyModule module,
      NetworkConnectivityManager connectivityManager) {
    this.module = module;
    this.connectivityManager = connectivityManager;
  }

  @Override
  public AbbyyClient get() {
    // Each call asks the module for a new client but reuses the one connectivity manager held
    // since construction, which is a plain object and not a Provider.
    return create(module, connectivityManager);
  }

  public static AbbyyClient create(AbbyyModule abbyyModule,
      NetworkConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(abbyyModule.createAbbyyClient(connectivityManager));
  }
}
