package app.di;

import D9.b_2;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;

/**
 * Injector for {@link SendMessagesWorker}.
 */
public interface SendMessagesWorkerSubcomponent extends b_2<SendMessagesWorker> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<SendMessagesWorker> {
  }
}
