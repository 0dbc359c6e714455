package di.factory;

import F9.e_2;
import F9.h_2;

import S9.a_2;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

/**
 * Exposes the Google provider as an IdentityProvider by passing it through the module's bind
 * method.
 */
public final class ManagerFromProviderFactory implements e_2<IdentityProvider> {
  private final a_2<GoogleProvider> sourceProvider;

  public ManagerFromProviderFactory(a_2<GoogleProvider> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public IdentityProvider get() {
    // The source is read on every call; this class keeps no result of its own.
    return provideManager(sourceProvider.get());
  }

  public static ManagerFromProviderFactory create(a_2<GoogleProvider> sourceProvider) {
    return new ManagerFromProviderFactory(sourceProvider);
  }

  public static IdentityProvider provideManager(GoogleProvider provider) {
    return h_2.e(SignInProvidersModule.INSTANCE.bindGoogleProvider(provider));
  }
}
