/*
 * Builds a UserAgentProvider from the Application and GlobalVariables. get() resolves both
 * providers and hands them, with the stored NetworkModule, to the static helper. The helper calls
 * createUserAgentProvider and rejects a null result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesUserAgentProviderFactory implements Factory<UserAgentProvider> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Read on every get(); the factory keeps no GlobalVariables instance of its own.
   */
  private final Provider<GlobalVariables> globalVariablesProvider;

  public NetworkModule_ProvidesUserAgentProviderFactory(
      NetworkModule module, Provider<Application> applicationProvider,
      Provider<GlobalVariables> globalVariablesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.globalVariablesProvider = globalVariablesProvider;
  }

  public static NetworkModule_ProvidesUserAgentProviderFactory create(
      NetworkModule module, Provider<Application> applicationProvider,
      Provider<GlobalVariables> globalVariablesProvider) {
    return new NetworkModule_ProvidesUserAgentProviderFactory(module, applicationProvider, globalVariablesProvider);
  }

  public static UserAgentProvider provideUserAgentProvider(
      NetworkModule instance, Application application, GlobalVariables globalVariables) {
    // NetworkModule constructs a new UserAgentProvider every time, so each call of this method
    // returns a distinct object.
    return Preconditions.checkNotNullFromProvides(instance.createUserAgentProvider(application, globalVariables));
  }

  @Override
  public UserAgentProvider get() {
    // The Application is resolved before GlobalVariables, matching the parameter order.
    return provideUserAgentProvider(module, applicationProvider.get(), globalVariablesProvider.get());
  }
}
