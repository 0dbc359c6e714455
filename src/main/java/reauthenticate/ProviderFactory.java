/*
 * Supplies the ProviderIdentity that ProviderInfoFactory.Companion.fromFragment derives from a
 * PasswordSignInFragment; create() only wraps the constructor, and provideInstance can be called
 * with a fragment already in hand.
 */
package reauthenticate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import app.model.ProviderIdentity;

import javax.inject.Provider;

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

public final class ProviderFactory implements Factory<ProviderIdentity> {
  private final Provider<PasswordSignInFragment> fragmentProvider;

  public ProviderFactory(Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ProviderFactory create(Provider<PasswordSignInFragment> fragmentProvider) {
    return new ProviderFactory(fragmentProvider);
  }

  /**
   * A null lookup result makes checkNotNullFromProvides throw a NullPointerException instead of
   * returning null.
   */
  public static ProviderIdentity provideInstance(PasswordSignInFragment fragment) {
    // The lookup result passes through Preconditions.checkNotNullFromProvides before being returned. Each
    // get() asks the fragment provider again.
    return Preconditions.checkNotNullFromProvides(ProviderInfoFactory.Companion.fromFragment(fragment));
  }

  @Override
  public ProviderIdentity get() {
    return provideInstance(fragmentProvider.get());
  }
}
