/*
 * Supplies a MapService by resolving a Client on each get(). The Client goes to
 * RepositoryModule.createMapService through the static provideMapService, which throws if the
 * result is null.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.services.MapService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryModule_MapServiceFactory implements Factory<MapService> {
  private final RepositoryModule module;

  /**
   * Queried on each get(); the factory holds no Client itself.
   */
  private final Provider<Client> clientProvider;

  public RepositoryModule_MapServiceFactory(RepositoryModule module, Provider<Client> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MapService get() {
    return provideMapService(module, clientProvider.get());
  }

  /**
   * Static entry point: callers supply the RepositoryModule and a resolved Client themselves.
   */
  public static MapService provideMapService(RepositoryModule instance, Client client) {
    // createMapService always calls new, so every call returns a distinct MapService.
    return Preconditions.checkNotNullFromProvides(instance.createMapService(client));
  }
}
