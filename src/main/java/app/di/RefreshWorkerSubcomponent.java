/*
 * Factory.create wraps one RefreshWorker in an injector that fills its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.RefreshWorker;

/**
 * Injector for {@link RefreshWorker}.
 */
public interface RefreshWorkerSubcomponent extends AndroidInjector<RefreshWorker> {
  
  interface Factory extends AndroidInjector.Factory<RefreshWorker> {
  }
}
