/*
 * The nested Factory builds an AndroidInjector for one NetworkServiceManager, whose inject call
 * fills its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.NetworkServiceManager;

/**
 * Injector for {@link NetworkServiceManager}.
 */
public interface NetworkServiceManagerSubcomponent extends AndroidInjector<NetworkServiceManager> {
  
  interface Factory extends AndroidInjector.Factory<NetworkServiceManager> {
  }
}
