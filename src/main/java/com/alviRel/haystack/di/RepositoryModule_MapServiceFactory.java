package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.services.MapService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_MapServiceFactory implements Factory<MapService> {
  /**
   * Static-only entry point: callers supply the RepositoryModule and a resolved Client themselves.
   */
  public static MapService provideMapService(RepositoryModule instance, Client client) {
    return Preconditions.checkNotNullFromProvides(instance.createMapService(client));
  }
}
