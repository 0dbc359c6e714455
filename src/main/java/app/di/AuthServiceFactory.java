package app.di;

import F6.f_2;
import F6.n_2;
import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;

/**
 * Builds the app value from the Application and the options through
 * FirebaseModule.initFirebaseApp, not through the default-app path used by AuthRepositoryFactory.
 */
public final class AuthServiceFactory implements e_2<f_2> {
  private final FirebaseModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<n_2> firebaseOptionsProvider;

  public AuthServiceFactory(FirebaseModule module, a_2<Application> applicationProvider,
      a_2<n_2> firebaseOptionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.firebaseOptionsProvider = firebaseOptionsProvider;
  }

  public static AuthServiceFactory create(FirebaseModule module,
      a_2<Application> applicationProvider,
      a_2<n_2> firebaseOptionsProvider) {
    return new AuthServiceFactory(module, applicationProvider, firebaseOptionsProvider);
  }

  public static f_2 provideInstance(FirebaseModule module, Application application,
      n_2 options) {
    return h_2.e(module.initFirebaseApp(application, options));
  }

  @Override
  public f_2 get() {
    // The Application is resolved before the options on every call.
    return provideInstance(module, applicationProvider.get(), firebaseOptionsProvider.get());
  }
}
