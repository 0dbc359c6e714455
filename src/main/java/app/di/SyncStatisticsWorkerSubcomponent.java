/*
 * Factory.create takes a SyncStatisticsWorker and returns the AndroidInjector that fills its
 * injected members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.SyncStatisticsWorker;

/**
 * Injector for {@link SyncStatisticsWorker}.
 */
public interface SyncStatisticsWorkerSubcomponent extends AndroidInjector<SyncStatisticsWorker> {
  
  interface Factory extends AndroidInjector.Factory<SyncStatisticsWorker> {
  }
}
