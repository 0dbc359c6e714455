package reauthenticate;

import di.DaggerHelper;
import di.Factory;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import inject.Provider;

/**
 * Yields the second identity provider obtained from the fragment.
 */
public final class SignInProviderTwoFactory implements Factory<IdentityProvider> {
  private final Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public SignInProviderTwoFactory(Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static SignInProviderTwoFactory create(
      Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new SignInProviderTwoFactory(fragmentProvider);
  }

  public static IdentityProvider provideInstance(ReauthenticateOptionsFragment fragment) {
    // The lookup result passes through DaggerHelper.requireNonNull before being returned.
    return DaggerHelper.requireNonNull(ProviderFragmentFactory.lookup.providerTwo(fragment));
  }

  @Override
  public IdentityProvider get() {
    return provideInstance(fragmentProvider.get());
  }
}
