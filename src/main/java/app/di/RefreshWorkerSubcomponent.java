package app.di;

import D9.b_2;
import com.alviRel.haystack.services.RefreshWorker;

/**
 * Injector for {@link RefreshWorker}.
 */
public interface RefreshWorkerSubcomponent extends b_2<RefreshWorker> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<RefreshWorker> {
  }
}
