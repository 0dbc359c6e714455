/*
 * Dagger-android injector for ContactsSyncAdapterService from the sync package; the nested Factory
 * creates one for a given service instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.sync.ContactsSyncAdapterService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent extends AndroidInjector<ContactsSyncAdapterService> {
  interface Factory extends AndroidInjector.Factory<ContactsSyncAdapterService> {}
}
