package app.di;

import F9.e_2;
import F9.h_2;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Abstract, so it is never instantiated itself; callers use the static provideInstance.
 */
public abstract class FirebaseMessagingFactory implements e_2<FirebaseMessaging> {
  public static FirebaseMessaging provideInstance(FirebaseModule module) {
    return h_2.e(module.provideFirebaseMessaging());
  }
}
