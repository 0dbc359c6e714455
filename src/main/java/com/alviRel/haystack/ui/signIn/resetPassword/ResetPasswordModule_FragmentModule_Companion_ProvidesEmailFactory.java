/*
 * Supplies the reset-password email as a Dagger Factory. Each get() takes the fragment from its
 * provider and passes it to the module's provideEmail. A null result is rejected with a
 * NullPointerException instead of being injected.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordModule_FragmentModule_Companion_ProvidesEmailFactory implements Factory<String> {
  private final Provider<ResetPasswordDialogFragment> fragmentProvider;

  public ResetPasswordModule_FragmentModule_Companion_ProvidesEmailFactory(
      Provider<ResetPasswordDialogFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideEmail(fragmentProvider.get());
  }

  public static String provideEmail(ResetPasswordDialogFragment fragment) {
    return Preconditions.checkNotNullFromProvides(ResetPasswordModule.FragmentModule.Companion.provideEmail(fragment));
  }
}
