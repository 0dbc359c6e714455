/*
 * The nested Factory yields an AndroidInjector for one ConversionService; calling inject on it
 * fills the service's members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.ConversionService;

/**
 * Injector for {@link ConversionService}.
 */
public interface ConversionServiceSubcomponent extends AndroidInjector<ConversionService> {
  
  interface Factory extends AndroidInjector.Factory<ConversionService> {
  }
}
