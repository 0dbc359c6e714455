/*
 * Supplies the default FirebaseApp through FirebaseModule.provideDefaultFirebaseApp; with no other
 * dependency, get() just forwards the held module to provideInstance, which throws
 * NullPointerException on a null result.
 */
package app.di;

import com.google.firebase.FirebaseApp;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthRepositoryFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  public AuthRepositoryFactory(FirebaseModule module) {
    this.module = module;
  }

  public static AuthRepositoryFactory create(FirebaseModule module) {
    return new AuthRepositoryFactory(module);
  }

  public static FirebaseApp provideInstance(FirebaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDefaultFirebaseApp());
  }

  @Override
  public FirebaseApp get() {
    return provideInstance(module);
  }
}
