/*
 * Provides ExportService to Dagger. get() takes an ApiClient from the stored provider and passes
 * it to newInstance, which builds a new ExportService on every call; create() only wraps the
 * provider.
 */
package com.alviRel.haystack.services;

import api.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportService_Factory implements Factory<ExportService> {
  private final Provider<ApiClient> clientProvider;

  public ExportService_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ExportService get() {
    return newInstance(clientProvider.get());
  }

  public static ExportService_Factory create(Provider<ApiClient> clientProvider) {
    return new ExportService_Factory(clientProvider);
  }

  public static ExportService newInstance(ApiClient client) {
    return new ExportService(client);
  }
}
