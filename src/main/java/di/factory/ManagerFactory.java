/*
 * Dagger factory that exposes a FacebookProvider as an IdentityProvider. get() takes the
 * FacebookProvider from the injected provider and passes it through
 * SignInProvidersModule.INSTANCE.bindFacebookProvider.
 */
package di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

public final class ManagerFactory implements Factory<IdentityProvider> {
  private final Provider<FacebookProvider> sourceProvider;

  public ManagerFactory(Provider<FacebookProvider> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public IdentityProvider get() {
    // A FacebookProvider is requested on every get(), so any reuse of one instance depends on the
    // Provider given to the constructor.
    return provideManager(sourceProvider.get());
  }

  public static ManagerFactory create(Provider<FacebookProvider> sourceProvider) {
    return new ManagerFactory(sourceProvider);
  }

  public static IdentityProvider provideManager(FacebookProvider provider) {
    return Preconditions.checkNotNullFromProvides(SignInProvidersModule.INSTANCE.bindFacebookProvider(provider));
  }
}
