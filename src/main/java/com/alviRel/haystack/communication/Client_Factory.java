/*
 * Dagger-style factory that builds Client instances. It holds one Provider for each Client
 * constructor dependency and, on every get(), pulls a value from each provider and passes them to
 * newInstance. create is a static shorthand for the constructor, and newInstance lets callers
 * build a Client from dependencies they have already resolved. The factory keeps no Client itself,
 * so each get() constructs a new one.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.common.GlobalVariables;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Client_Factory implements Factory<Client> {
  private final Provider<JSONClient> jsonClientProvider;

  private final Provider<Client.Authenticator> authenticatorProvider;

  private final Provider<Client.AuthenticationFailureListener> authenticationFailureListenerProvider;

  private final Provider<GlobalVariables> globalVariablesProvider;

  private final Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<NetworkConnectivityManager> connectivityManagerProvider;

  public Client_Factory(Provider<JSONClient> jsonClientProvider,
      Provider<Client.Authenticator> authenticatorProvider,
      Provider<Client.AuthenticationFailureListener> authenticationFailureListenerProvider,
      Provider<GlobalVariables> globalVariablesProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkConnectivityManager> connectivityManagerProvider) {
    this.jsonClientProvider = jsonClientProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.authenticationFailureListenerProvider = authenticationFailureListenerProvider;
    this.globalVariablesProvider = globalVariablesProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  /**
   * Only forwards its arguments to the constructor; no provider is called at this point.
   */
  public static Client_Factory create(Provider<JSONClient> jsonClientProvider,
      Provider<Client.Authenticator> authenticatorProvider,
      Provider<Client.AuthenticationFailureListener> authenticationFailureListenerProvider,
      Provider<GlobalVariables> globalVariablesProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkConnectivityManager> connectivityManagerProvider) {
    return new Client_Factory(jsonClientProvider, authenticatorProvider, authenticationFailureListenerProvider, globalVariablesProvider, sslSocketFactoryProvider, userAgentProvider, connectivityManagerProvider);
  }

  /**
   * Argument order must match the Client constructor exactly, since several parameters would be
   * swapped silently if the order changed.
   */
  public static Client newInstance(JSONClient jsonClient, Client.Authenticator authenticator,
      Client.AuthenticationFailureListener authenticationFailureListener,
      GlobalVariables globalVariables, SSLSocketFactoryProvider sslSocketFactoryProvider,
      UserAgentProvider userAgentProvider, NetworkConnectivityManager connectivityManager) {
    return new Client(jsonClient, authenticator, authenticationFailureListener, globalVariables, sslSocketFactoryProvider, userAgentProvider, connectivityManager);
  }

  @Override
  public Client get() {
    // Providers are called only here, in constructor order. Whether a provider returns a shared or
    // a fresh dependency is up to that provider.
    return newInstance(jsonClientProvider.get(), authenticatorProvider.get(), authenticationFailureListenerProvider.get(), globalVariablesProvider.get(), sslSocketFactoryProvider.get(), userAgentProvider.get(), connectivityManagerProvider.get());
  }
}
