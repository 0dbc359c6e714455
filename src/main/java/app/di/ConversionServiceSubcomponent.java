package app.di;

import D9.b_2;
import com.alviRel.haystack.services.ConversionService;

/**
 * Injector for {@link ConversionService}.
 */
public interface ConversionServiceSubcomponent extends b_2<ConversionService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<ConversionService> {
  }
}
