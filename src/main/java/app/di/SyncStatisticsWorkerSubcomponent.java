package app.di;

import D9.b_2;
import com.alviRel.haystack.services.SyncStatisticsWorker;

/**
 * Injector for {@link SyncStatisticsWorker}.
 */
public interface SyncStatisticsWorkerSubcomponent extends b_2<SyncStatisticsWorker> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<SyncStatisticsWorker> {
  }
}
