/*
 * Dagger-android injector for MessagingService; the nested Factory yields the injector for a given
 * MessagingService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.messaging.MessagingService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent extends AndroidInjector<MessagingService> {
  interface Factory extends AndroidInjector.Factory<MessagingService> {}
}
