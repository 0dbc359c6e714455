package app.di;

import F6.f_2;
import F9.e_2;
import F9.h_2;
import S9.a_2;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Goes through provideFirebaseAuthWithListener. FirebaseAuthSecondaryFactory takes the same input
 * but calls provideFirebaseAuth, so keep the two apart.
 */
public final class FirebaseAuthFactory implements e_2<FirebaseAuth> {
  private final FirebaseModule module;

  private final a_2<f_2> firebaseAppProvider;

  public FirebaseAuthFactory(FirebaseModule module, a_2<f_2> firebaseAppProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
  }

  public static FirebaseAuthFactory create(FirebaseModule module,
      a_2<f_2> firebaseAppProvider) {
    return new FirebaseAuthFactory(module, firebaseAppProvider);
  }

  public static FirebaseAuth provideInstance(FirebaseModule module, f_2 firebaseApp) {
    return h_2.e(module.provideFirebaseAuthWithListener(firebaseApp));
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module, firebaseAppProvider.get());
  }
}
