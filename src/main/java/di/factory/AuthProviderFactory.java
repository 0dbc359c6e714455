package di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;

import app.ui.ActivityLauncher;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

/**
 * Builds a GoogleProvider from the application and launcher, passing both to the module. Nothing
 * is kept between calls.
 */
public final class AuthProviderFactory implements Factory<GoogleProvider> {
  private final Provider<Application> contextProvider;

  private final Provider<ActivityLauncher> settingsProvider;

  public AuthProviderFactory(
      Provider<Application> contextProvider, Provider<ActivityLauncher> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GoogleProvider get() {
    // Both dependencies are read again on every get, so each call passes whatever the suppliers
    // return at that moment.
    return provideAuthProvider(contextProvider.get(), settingsProvider.get());
  }

  public static AuthProviderFactory create(
      Provider<Application> contextProvider, Provider<ActivityLauncher> settingsProvider) {
    return new AuthProviderFactory(contextProvider, settingsProvider);
  }

  public static GoogleProvider provideAuthProvider(
      Application context, ActivityLauncher launcher) {
    return Preconditions.checkNotNullFromProvides(SignInProvidersModule.INSTANCE.createGoogleProvider(context, launcher));
  }
}
