/*
 * Abstract, with only a static method, so callers pass a FirebaseModule to provideInstance, which
 * throws NullPointerException if provideFirebaseMessaging returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.messaging.FirebaseMessaging;

public abstract class FirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  public static FirebaseMessaging provideInstance(FirebaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseMessaging());
  }
}
