package di.factory;

import F9.e_2;
import F9.h_2;

import S9.a_2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

/**
 * Exposes the Facebook provider as an IdentityProvider by passing it through the module's bind
 * method.
 */
public final class ManagerFactory implements e_2<IdentityProvider> {
  private final a_2<FacebookProvider> sourceProvider;

  public ManagerFactory(a_2<FacebookProvider> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public IdentityProvider get() {
    // The source is read on every call; this class keeps no result.
    return provideManager(sourceProvider.get());
  }

  public static ManagerFactory create(a_2<FacebookProvider> sourceProvider) {
    return new ManagerFactory(sourceProvider);
  }

  public static IdentityProvider provideManager(FacebookProvider provider) {
    return h_2.e(SignInProvidersModule.INSTANCE.bindFacebookProvider(provider));
  }
}
