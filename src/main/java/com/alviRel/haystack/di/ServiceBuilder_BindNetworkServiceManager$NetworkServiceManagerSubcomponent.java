/*
 * Dagger-android injector for NetworkServiceManager; the nested Factory creates the injector for a
 * given NetworkServiceManager instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.NetworkServiceManager;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent extends AndroidInjector<NetworkServiceManager> {
  interface Factory extends AndroidInjector.Factory<NetworkServiceManager> {}
}
