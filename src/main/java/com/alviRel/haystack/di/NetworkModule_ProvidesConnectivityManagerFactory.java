/*
 * Looks up the system ConnectivityManager through NetworkModule.getConnectivityManager, resolving
 * the Application on each get(). It fails with NullPointerException if the lookup yields null.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesConnectivityManagerFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Equivalent to calling the constructor; it adds no caching and shares no instance.
   */
  public static NetworkModule_ProvidesConnectivityManagerFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesConnectivityManagerFactory(module, applicationProvider);
  }

  public static ConnectivityManager provideConnectivityManager(
      NetworkModule instance, Application application) {
    // Stops a null from getSystemService here, instead of letting it reach the code that depends
    // on ConnectivityManager.
    return Preconditions.checkNotNullFromProvides(instance.getConnectivityManager(application));
  }

  @Override
  public ConnectivityManager get() {
    // The Application provider is read on every get(); nothing is held between calls.
    return provideConnectivityManager(module, applicationProvider.get());
  }
}
