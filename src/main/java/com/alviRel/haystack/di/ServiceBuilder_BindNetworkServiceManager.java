/*
 * Declares a Dagger injector for NetworkServiceManager, built by a Builder seeded with the service
 * instance, then used to inject its dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.NetworkServiceManager;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindNetworkServiceManager {
  public interface NetworkServiceManagerSubcomponent extends AndroidInjector<NetworkServiceManager> {
    abstract class Builder extends AndroidInjector.Builder<NetworkServiceManager> {}
  }
}
