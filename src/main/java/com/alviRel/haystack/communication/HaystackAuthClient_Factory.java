/*
 * Dagger-style factory that builds a HaystackAuthClient from a JSONClient provider and an
 * Application provider. Every get call goes through provideInstance, which pulls a value from each
 * provider and constructs a new client, so no instance is cached here. Provider here is
 * javax.inject.Provider, not the model class of that name.
 */
package com.alviRel.haystack.communication;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HaystackAuthClient_Factory implements Factory<HaystackAuthClient> {
  private final Provider<JSONClient> clientProvider;

  private final Provider<Application> applicationProvider;

  public HaystackAuthClient_Factory(Provider<JSONClient> clientProvider,
      Provider<Application> applicationProvider) {
    this.clientProvider = clientProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HaystackAuthClient get() {
    return provideInstance(clientProvider, applicationProvider);
  }

  public static HaystackAuthClient_Factory create(Provider<JSONClient> clientProvider,
      Provider<Application> applicationProvider) {
    return new HaystackAuthClient_Factory(clientProvider, applicationProvider);
  }

  public static HaystackAuthClient provideInstance(Provider<JSONClient> clientProvider,
      Provider<Application> applicationProvider) {
    return new HaystackAuthClient(clientProvider.get(), applicationProvider.get());
  }
}
