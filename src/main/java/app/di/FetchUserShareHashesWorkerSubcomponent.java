/*
 * Factory.create takes a FetchUserShareHashesWorker and returns the AndroidInjector that populates
 * that worker's injected members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;

/**
 * Injector for {@link FetchUserShareHashesWorker}.
 */
public interface FetchUserShareHashesWorkerSubcomponent extends AndroidInjector<FetchUserShareHashesWorker> {
  
  interface Factory extends AndroidInjector.Factory<FetchUserShareHashesWorker> {
  }
}
