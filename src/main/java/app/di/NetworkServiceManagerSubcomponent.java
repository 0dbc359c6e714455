package app.di;

import D9.b_2;
import com.alviRel.haystack.services.NetworkServiceManager;

/**
 * Injector for {@link NetworkServiceManager}.
 */
public interface NetworkServiceManagerSubcomponent extends b_2<NetworkServiceManager> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<NetworkServiceManager> {
  }
}
