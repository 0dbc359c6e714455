/*
 * One of three factories that differ only in which ProviderFragmentFactory.Companion getter they
 * call; this one supplies the IdentityProvider that getPrimaryProvider returns for a
 * ReauthenticateOptionsFragment. create() only wraps the constructor.
 */
package reauthenticate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import javax.inject.Provider;

public final class SignInProviderOneFactory implements Factory<IdentityProvider> {
  private final Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public SignInProviderOneFactory(Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static SignInProviderOneFactory create(
      Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new SignInProviderOneFactory(fragmentProvider);
  }

  /**
   * A null lookup result makes checkNotNullFromProvides throw a NullPointerException rather than
   * return null.
   */
  public static IdentityProvider provideInstance(ReauthenticateOptionsFragment fragment) {
    // The lookup result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(ProviderFragmentFactory.Companion.getPrimaryProvider(fragment));
  }

  @Override
  public IdentityProvider get() {
    // The fragment is fetched from its provider on each call, so the lookup runs again every time.
    return provideInstance(fragmentProvider.get());
  }
}
