package reauthenticate;

import di.DaggerHelper;
import di.Factory;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import inject.Provider;

/**
 * Yields the first identity provider obtained from the fragment.
 */
public final class SignInProviderOneFactory implements Factory<IdentityProvider> {
  private final Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public SignInProviderOneFactory(Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static SignInProviderOneFactory create(
      Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new SignInProviderOneFactory(fragmentProvider);
  }

  public static IdentityProvider provideInstance(ReauthenticateOptionsFragment fragment) {
    // The lookup result passes through DaggerHelper.requireNonNull before being returned.
    return DaggerHelper.requireNonNull(ProviderFragmentFactory.lookup.providerOne(fragment));
  }

  @Override
  public IdentityProvider get() {
    return provideInstance(fragmentProvider.get());
  }
}
