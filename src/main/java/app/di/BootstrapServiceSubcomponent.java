package app.di;

import D9.b_2;
import com.alviRel.haystack.services.BootstrapService;

/**
 * Injector for {@link BootstrapService}.
 */
public interface BootstrapServiceSubcomponent extends b_2<BootstrapService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<BootstrapService> {
  }
}
