package di.factory;

import F9.e_2;
import F9.h_2;

import S9.a_2;

import android.app.Application;

import app.ui.ActivityLauncher;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

/**
 * Builds a GoogleProvider from the application and launcher, passing both to the module. Nothing
 * is kept between calls.
 */
public final class AuthProviderFactory implements e_2<GoogleProvider> {
  private final a_2<Application> contextProvider;

  private final a_2<ActivityLauncher> settingsProvider;

  public AuthProviderFactory(
      a_2<Application> contextProvider, a_2<ActivityLauncher> settingsProvider) {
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
      a_2<Application> contextProvider, a_2<ActivityLauncher> settingsProvider) {
    return new AuthProviderFactory(contextProvider, settingsProvider);
  }

  public static GoogleProvider provideAuthProvider(
      Application context, ActivityLauncher launcher) {
    return h_2.e(SignInProvidersModule.INSTANCE.createGoogleProvider(context, launcher));
  }
}
