/*
 * The nested Factory binds one FirebaseTokenUpdateWorker and returns an AndroidInjector whose
 * inject fills that worker's members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;

/**
 * Injector for {@link FirebaseTokenUpdateWorker}.
 */
public interface FirebaseTokenUpdateWorkerSubcomponent extends AndroidInjector<FirebaseTokenUpdateWorker> {
  
  interface Factory extends AndroidInjector.Factory<FirebaseTokenUpdateWorker> {
  }
}
