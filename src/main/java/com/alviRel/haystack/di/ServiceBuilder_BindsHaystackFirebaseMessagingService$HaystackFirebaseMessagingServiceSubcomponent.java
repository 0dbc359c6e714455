/*
 * Dagger-android injector for HaystackFirebaseMessagingService from the push package; the nested
 * Factory builds the injector for a given service instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.HaystackFirebaseMessagingService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent extends AndroidInjector<HaystackFirebaseMessagingService> {
  interface Factory extends AndroidInjector.Factory<HaystackFirebaseMessagingService> {}
}
