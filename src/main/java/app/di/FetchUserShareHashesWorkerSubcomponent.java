package app.di;

import D9.b_2;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;

/**
 * Injector for {@link FetchUserShareHashesWorker}.
 */
public interface FetchUserShareHashesWorkerSubcomponent extends b_2<FetchUserShareHashesWorker> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<FetchUserShareHashesWorker> {
  }
}
