/*
 * Dagger factory for JSONClient. get pulls a UserAgentProvider, an SSLSocketFactoryProvider and a
 * ConnectionState from the stored providers and passes them to newInstance, which calls the
 * constructor, so each get returns a new client.
 */
package com.alviRel.haystack.communication;

import api.ConnectionState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JSONClient_Factory implements Factory<JSONClient> {
  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  private final Provider<ConnectionState> networkConnectivityManagerProvider;

  public JSONClient_Factory(
      Provider<UserAgentProvider> userAgentProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<ConnectionState> networkConnectivityManagerProvider) {
    this.userAgentProvider = userAgentProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.networkConnectivityManagerProvider = networkConnectivityManagerProvider;
  }

  @Override
  public JSONClient get() {
    // The providers are queried on every call, so their own scoping decides whether the
    // dependencies are shared between clients.
    return newInstance(
        userAgentProvider.get(),
        sslSocketFactoryProvider.get(),
        networkConnectivityManagerProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public static JSONClient_Factory create(
      Provider<UserAgentProvider> userAgentProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<ConnectionState> networkConnectivityManagerProvider) {
    return new JSONClient_Factory(
        userAgentProvider, sslSocketFactoryProvider, networkConnectivityManagerProvider);
  }

  public static JSONClient newInstance(
      UserAgentProvider userAgentProvider,
      SSLSocketFactoryProvider sslSocketFactoryProvider,
      ConnectionState networkConnectivityManager) {
    return new JSONClient(
        userAgentProvider, sslSocketFactoryProvider, networkConnectivityManager);
  }
}
