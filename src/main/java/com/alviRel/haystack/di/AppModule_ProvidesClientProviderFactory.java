/*
 * Supplies the ClientProvider that creates token-authenticated clients. On each get it resolves
 * the JSON client, global variables, SSL socket factory provider, user agent provider and
 * connectivity manager, then passes them to AppModule.createClientProvider. Those five objects are
 * captured by the returned provider and shared by every Client it later creates.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.JSONClient;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.communication.SSLSocketFactoryProvider;
import com.alviRel.haystack.communication.UserAgentProvider;
import com.alviRel.haystack.data.ClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesClientProviderFactory implements Factory<ClientProvider> {
  private final AppModule module;

  /**
   * Each of the five dependency providers is read once per get; the values are then fixed inside
   * the returned ClientProvider.
   */
  private final Provider<JSONClient> jsonClientProvider;

  private final Provider<GlobalVariables> globalVariablesProvider;

  private final Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  /**
   * The manager resolved here is passed to each Client built by the returned provider.
   */
  private final Provider<NetworkConnectivityManager> connectivityManagerProvider;

  public AppModule_ProvidesClientProviderFactory(AppModule module,
      Provider<JSONClient> jsonClientProvider, Provider<GlobalVariables> globalVariablesProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.jsonClientProvider = jsonClientProvider;
    this.globalVariablesProvider = globalVariablesProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ClientProvider get() {
    // Arguments are evaluated left to right, so the providers are queried in field order; a new
    // anonymous ClientProvider results on every call.
    return provideClientProvider(module, jsonClientProvider.get(), globalVariablesProvider.get(),
        sslSocketFactoryProvider.get(), userAgentProvider.get(), connectivityManagerProvider.get());
  }

  public static AppModule_ProvidesClientProviderFactory create(AppModule module,
      Provider<JSONClient> jsonClientProvider, Provider<GlobalVariables> globalVariablesProvider,
      Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<NetworkConnectivityManager> connectivityManagerProvider) {
    // The static create only stores the providers; nothing is resolved until get runs.
    return new AppModule_ProvidesClientProviderFactory(module, jsonClientProvider,
        globalVariablesProvider, sslSocketFactoryProvider, userAgentProvider,
        connectivityManagerProvider);
  }

  public static ClientProvider provideClientProvider(AppModule instance, JSONClient jsonClient,
      GlobalVariables globalVariables, SSLSocketFactoryProvider sslSocketFactoryProvider,
      UserAgentProvider userAgentProvider, NetworkConnectivityManager connectivityManager) {
    // The parameter order here matches createClientProvider exactly; the module always returns a
    // newly created object, so the null check passes.
    return Preconditions.checkNotNullFromProvides(instance.createClientProvider(jsonClient, globalVariables,
        sslSocketFactoryProvider, userAgentProvider, connectivityManager));
  }
}
