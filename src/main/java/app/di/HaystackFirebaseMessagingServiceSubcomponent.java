/*
 * Factory.create binds one HaystackFirebaseMessagingService instance and returns an
 * AndroidInjector that populates its injected members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;

/**
 * Injector for the Firebase messaging service.
 */
public interface HaystackFirebaseMessagingServiceSubcomponent extends AndroidInjector<HaystackFirebaseMessagingService> {
  
  interface Factory extends AndroidInjector.Factory<HaystackFirebaseMessagingService> {
  }
}
