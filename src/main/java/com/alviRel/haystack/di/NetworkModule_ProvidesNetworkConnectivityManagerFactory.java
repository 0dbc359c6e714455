/*
 * Produces a NetworkConnectivityManager on each get(). The Application comes from
 * applicationProvider, NetworkModule.createNetworkConnectivityManager builds a fresh instance from
 * it, and the static helper null-checks the result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.communication.NetworkConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesNetworkConnectivityManagerFactory implements Factory<NetworkConnectivityManager> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesNetworkConnectivityManagerFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static NetworkModule_ProvidesNetworkConnectivityManagerFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    // Returns a new factory each call; factories created this way share no state.
    return new NetworkModule_ProvidesNetworkConnectivityManagerFactory(module, applicationProvider);
  }

  public static NetworkConnectivityManager provideNetworkConnectivityManager(
      NetworkModule instance, Application application) {
    // The module method always calls new, so this check can only fail if that method is changed to
    // return null.
    return Preconditions.checkNotNullFromProvides(instance.createNetworkConnectivityManager(application));
  }

  @Override
  public NetworkConnectivityManager get() {
    return provideNetworkConnectivityManager(module, applicationProvider.get());
  }
}
