package app.di;

import D9.b_2;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;

/**
 * Injector for {@link FirebaseTokenUpdateWorker}.
 */
public interface FirebaseTokenUpdateWorkerSubcomponent extends b_2<FirebaseTokenUpdateWorker> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<FirebaseTokenUpdateWorker> {
  }
}
