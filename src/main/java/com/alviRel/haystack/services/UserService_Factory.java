/*
 * Dagger factory that builds a new UserService on each get() from the Client its provider returns
 * at that moment.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class UserService_Factory implements Factory<UserService> {
  /**
   * Holding the provider defers resolving the Client until get() is called.
   */
  private final Provider<Client> clientProvider;

  public UserService_Factory(Provider<Client> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public UserService get() {
    return newUserService(clientProvider.get());
  }

  public static UserService_Factory create(Provider<Client> clientProvider) {
    return new UserService_Factory(clientProvider);
  }

  /** Proxies {@link UserService#UserService(Client)}. */
  public static UserService newUserService(Client client) {
    // Direct construction without providers, for callers outside the injection graph that supply
    // their own Client.
    return new UserService(client);
  }
}
