/*
 * Yields FirebaseAuth for a given FirebaseApp by calling
 * FirebaseModule.provideFirebaseAuthWithListener; get() resolves the app each time and passes it
 * with the held module to the static provideInstance.
 */
package app.di;

import com.google.firebase.FirebaseApp;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  private final Provider<FirebaseApp> firebaseAppProvider;

  public FirebaseAuthFactory(FirebaseModule module, Provider<FirebaseApp> firebaseAppProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
  }

  public static FirebaseAuthFactory create(FirebaseModule module,
      Provider<FirebaseApp> firebaseAppProvider) {
    return new FirebaseAuthFactory(module, firebaseAppProvider);
  }

  public static FirebaseAuth provideInstance(FirebaseModule module, FirebaseApp firebaseApp) {
    // FirebaseAuthSecondaryFactory returns the same type through provideFirebaseAuth instead, so
    // the two are separate bindings; a null here throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseAuthWithListener(firebaseApp));
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module, firebaseAppProvider.get());
  }
}
