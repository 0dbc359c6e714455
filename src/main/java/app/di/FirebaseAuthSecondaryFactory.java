package app.di;

import F6.f_2;
import F9.e_2;
import F9.h_2;
import S9.a_2;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Takes the same input as FirebaseAuthFactory but calls provideFirebaseAuth instead. Swapping the
 * two changes which FirebaseAuth a binding receives.
 */
public final class FirebaseAuthSecondaryFactory implements e_2<FirebaseAuth> {
  private final FirebaseModule module;

  private final a_2<f_2> firebaseAppProvider;

  public FirebaseAuthSecondaryFactory(FirebaseModule module,
      a_2<f_2> firebaseAppProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
  }

  public static FirebaseAuthSecondaryFactory create(FirebaseModule module,
      a_2<f_2> firebaseAppProvider) {
    return new FirebaseAuthSecondaryFactory(module, firebaseAppProvider);
  }

  public static FirebaseAuth provideInstance(FirebaseModule module,
      f_2 firebaseApp) {
    return h_2.e(module.provideFirebaseAuth(firebaseApp));
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module, firebaseAppProvider.get());
  }
}
