package app.di;

import D9.b_2;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;

/**
 * Injector for the Firebase messaging service.
 */
public interface HaystackFirebaseMessagingServiceSubcomponent extends b_2<HaystackFirebaseMessagingService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<HaystackFirebaseMessagingService> {
  }
}
