/*
 * Dagger factory that builds a GoogleProvider. get() pulls an Application and an ActivityLauncher
 * from its two providers on every call and passes them to the static provideAuthProvider, which
 * delegates to SignInProvidersModule.INSTANCE.createGoogleProvider.
 */
package di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;

import app.ui.ActivityLauncher;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

public final class AuthProviderFactory implements Factory<GoogleProvider> {
  private final Provider<Application> contextProvider;

  private final Provider<ActivityLauncher> launcherProvider;

  public AuthProviderFactory(
      Provider<Application> contextProvider, Provider<ActivityLauncher> launcherProvider) {
    this.contextProvider = contextProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public GoogleProvider get() {
    return provideAuthProvider(contextProvider.get(), launcherProvider.get());
  }

  public static AuthProviderFactory create(
      Provider<Application> contextProvider, Provider<ActivityLauncher> launcherProvider) {
    return new AuthProviderFactory(contextProvider, launcherProvider);
  }

  public static GoogleProvider provideAuthProvider(
      Application context, ActivityLauncher launcher) {
    // checkNotNullFromProvides fails at provision time with an exception when the module method
    // returns null, instead of handing null into the graph.
    return Preconditions.checkNotNullFromProvides(SignInProvidersModule.INSTANCE.createGoogleProvider(context, launcher));
  }
}
