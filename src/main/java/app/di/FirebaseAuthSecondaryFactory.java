/*
 * Yields FirebaseAuth through FirebaseModule.provideFirebaseAuth for whichever FirebaseApp its
 * provider resolves; it differs from FirebaseAuthFactory only in the module method it calls, not
 * in the wiring.
 */
package app.di;

import com.google.firebase.FirebaseApp;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthSecondaryFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> firebaseAppProvider;

  public FirebaseAuthSecondaryFactory(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
  }

  public static FirebaseAuthSecondaryFactory create(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider) {
    return new FirebaseAuthSecondaryFactory(module, firebaseAppProvider);
  }

  public static FirebaseAuth provideInstance(FirebaseModule module,
      FirebaseApp firebaseApp) {
    // Which FirebaseApp arrives depends on the provider bound here, since this package has two
    // FirebaseApp factories, one for the default app and one initialised from options. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseAuth(firebaseApp));
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module, firebaseAppProvider.get());
  }
}
