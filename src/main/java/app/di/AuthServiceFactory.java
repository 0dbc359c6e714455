/*
 * Supplies a FirebaseApp initialised from explicit FirebaseOptions: get() resolves the Application
 * and the options, then provideInstance passes both to FirebaseModule.initFirebaseApp and rejects
 * a null return.
 */
package app.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;

public final class AuthServiceFactory implements Factory<FirebaseApp> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseOptions> firebaseOptionsProvider;

  public AuthServiceFactory(FirebaseModule module, Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.firebaseOptionsProvider = firebaseOptionsProvider;
  }

  public static AuthServiceFactory create(FirebaseModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseOptions> firebaseOptionsProvider) {
    return new AuthServiceFactory(module, applicationProvider, firebaseOptionsProvider);
  }

  public static FirebaseApp provideInstance(FirebaseModule module, Application application,
      FirebaseOptions options) {
    // AuthRepositoryFactory yields the same FirebaseApp type via provideDefaultFirebaseApp with no
    // options, so anyone changing either factory must keep track of which app each consumer
    // receives.
    return Preconditions.checkNotNullFromProvides(module.initFirebaseApp(application, options));
  }

  @Override
  public FirebaseApp get() {
    return provideInstance(module, applicationProvider.get(), firebaseOptionsProvider.get());
  }
}
