/*
 * Dagger factory that builds AuthenticationService from a provider of HaystackAuthClient. get()
 * asks the provider for a client on each call and passes it to newInstance, so each get() returns
 * a new service. create and newInstance are static ways to build the factory or the service
 * directly.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.HaystackAuthClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationService_Factory
  implements Factory<AuthenticationService> {
  private final Provider<HaystackAuthClient> clientProvider;

  public AuthenticationService_Factory(Provider<HaystackAuthClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthenticationService get() {
    return newInstance(clientProvider.get());
  }

  public static AuthenticationService_Factory create(Provider<HaystackAuthClient> clientProvider) {
    return new AuthenticationService_Factory(clientProvider);
  }

  public static AuthenticationService newInstance(HaystackAuthClient client) {
    return new AuthenticationService(client);
  }
}
