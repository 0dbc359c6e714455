/*
 * Dagger factory that exposes a GoogleProvider as an IdentityProvider, in the same shape as
 * ManagerFactory. get() fetches the GoogleProvider and passes it through
 * SignInProvidersModule.INSTANCE.bindGoogleProvider.
 */
package di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

public final class ManagerFromProviderFactory implements Factory<IdentityProvider> {
  private final Provider<GoogleProvider> sourceProvider;

  public ManagerFromProviderFactory(Provider<GoogleProvider> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public IdentityProvider get() {
    return provideManager(sourceProvider.get());
  }

  public static ManagerFromProviderFactory create(Provider<GoogleProvider> sourceProvider) {
    return new ManagerFromProviderFactory(sourceProvider);
  }

  public static IdentityProvider provideManager(GoogleProvider provider) {
    // The null check turns a null result from the module into an exception at provision time.
    return Preconditions.checkNotNullFromProvides(SignInProvidersModule.INSTANCE.bindGoogleProvider(provider));
  }
}
