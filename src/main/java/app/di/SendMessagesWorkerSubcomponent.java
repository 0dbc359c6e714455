/*
 * The nested Factory returns an AndroidInjector bound to one SendMessagesWorker; inject then fills
 * its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;

/**
 * Injector for {@link SendMessagesWorker}.
 */
public interface SendMessagesWorkerSubcomponent extends AndroidInjector<SendMessagesWorker> {
  
  interface Factory extends AndroidInjector.Factory<SendMessagesWorker> {
  }
}
