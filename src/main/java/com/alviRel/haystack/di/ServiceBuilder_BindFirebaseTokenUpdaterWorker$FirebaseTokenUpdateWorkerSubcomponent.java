/*
 * Dagger-android injector for FirebaseTokenUpdateWorker from the push package; the nested Factory
 * creates one for a given worker instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent extends AndroidInjector<FirebaseTokenUpdateWorker> {
  interface Factory extends AndroidInjector.Factory<FirebaseTokenUpdateWorker> {}
}
