/*
 * Dagger-android pair: the nested Factory binds one BootstrapService instance and returns its
 * injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.BootstrapService;

/**
 * Injector for {@link BootstrapService}.
 */
public interface BootstrapServiceSubcomponent extends AndroidInjector<BootstrapService> {
  
  interface Factory extends AndroidInjector.Factory<BootstrapService> {
  }
}
