/*
 * Dagger-android injector for PushListenerService; the nested Factory produces the injector for a
 * given PushListenerService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.PushListenerService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent extends AndroidInjector<PushListenerService> {
  interface Factory extends AndroidInjector.Factory<PushListenerService> {}
}
