/*
 * Declares a Dagger Android injector subcomponent for FirebaseTokenUpdaterIntentService, together
 * with the abstract Builder type that Dagger uses to construct it.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.push.FirebaseTokenUpdaterIntentService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindFirebaseTokenUpdaterIntentService$FirebaseTokenUpdaterIntentServiceSubcomponent
        extends AndroidInjector<FirebaseTokenUpdaterIntentService> {
    abstract class Builder extends AndroidInjector.Builder<FirebaseTokenUpdaterIntentService> { }
}
