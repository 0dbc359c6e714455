/*
 * Creates an SSLSocketFactoryProvider from the Application and a Boolean flag, both resolved on
 * each get(). NetworkModule.createSSLSocketFactoryProvider receives the flag as its useTor
 * argument.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.communication.SSLSocketFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSSLSocketFactoryProviderFactory implements Factory<SSLSocketFactoryProvider> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the useTor flag; it is the only boxed input in this factory.
   */
  private final Provider<Boolean> booleanProvider;

  public NetworkModule_ProvidesSSLSocketFactoryProviderFactory(
      NetworkModule module, Provider<Application> applicationProvider,
      Provider<Boolean> booleanProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.booleanProvider = booleanProvider;
  }

  public static NetworkModule_ProvidesSSLSocketFactoryProviderFactory create(
      NetworkModule module, Provider<Application> applicationProvider,
      Provider<Boolean> booleanProvider) {
    return new NetworkModule_ProvidesSSLSocketFactoryProviderFactory(module, applicationProvider, booleanProvider);
  }

  public static SSLSocketFactoryProvider provideSSLSocketFactoryProvider(
      NetworkModule instance, Application application, boolean useTor) {
    // Takes a primitive boolean, so callers pass an already-unboxed value.
    return Preconditions.checkNotNullFromProvides(instance.createSSLSocketFactoryProvider(application, useTor));
  }

  @Override
  public SSLSocketFactoryProvider get() {
    // booleanValue() unboxes the flag, so a provider that returns a null Boolean throws
    // NullPointerException before the module method is reached.
    return provideSSLSocketFactoryProvider(module, applicationProvider.get(), booleanProvider.get().booleanValue());
  }
}
