package app.di;

import F6.f_2;
import F9.e_2;
import F9.h_2;

/**
 * Holds no providers. Each get() returns whatever FirebaseModule.provideDefaultFirebaseApp gives
 * on that call.
 */
public final class AuthRepositoryFactory implements e_2<f_2> {
  private final FirebaseModule module;

  public AuthRepositoryFactory(FirebaseModule module) {
    this.module = module;
  }

  public static AuthRepositoryFactory create(FirebaseModule module) {
    return new AuthRepositoryFactory(module);
  }

  public static f_2 provideInstance(FirebaseModule module) {
    return h_2.e(module.provideDefaultFirebaseApp());
  }

  @Override
  public f_2 get() {
    return provideInstance(module);
  }
}
