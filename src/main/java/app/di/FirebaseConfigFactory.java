package app.di;

import F6.n_2;
import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;

/**
 * Supplies the options that AuthServiceFactory passes into initFirebaseApp, built from the
 * Application. Each get() recomputes them through the module.
 */
public final class FirebaseConfigFactory implements e_2<n_2> {
  private final FirebaseModule module;

  private final a_2<Application> applicationProvider;

  public FirebaseConfigFactory(FirebaseModule module,
      a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static FirebaseConfigFactory create(FirebaseModule module,
      a_2<Application> applicationProvider) {
    return new FirebaseConfigFactory(module, applicationProvider);
  }

  public static n_2 provideInstance(FirebaseModule module,
      Application application) {
    return h_2.e(module.provideFirebaseOptions(application));
  }

  @Override
  public n_2 get() {
    return provideInstance(module, applicationProvider.get());
  }
}
