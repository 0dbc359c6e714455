/*
 * Produces FirebaseOptions from the Application via FirebaseModule.provideFirebaseOptions;
 * AuthServiceFactory in this package takes FirebaseOptions, together with the Application, as
 * input to initFirebaseApp.
 */
package app.di;

import com.google.firebase.FirebaseOptions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;

public final class FirebaseConfigFactory implements Factory<FirebaseOptions> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  public FirebaseConfigFactory(FirebaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static FirebaseConfigFactory create(FirebaseModule module,
      Provider<Application> applicationProvider) {
    return new FirebaseConfigFactory(module, applicationProvider);
  }

  public static FirebaseOptions provideInstance(FirebaseModule module,
      Application application) {
    // The Application is resolved anew on each get(), and a null options object throws
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseOptions(application));
  }

  @Override
  public FirebaseOptions get() {
    return provideInstance(module, applicationProvider.get());
  }
}
