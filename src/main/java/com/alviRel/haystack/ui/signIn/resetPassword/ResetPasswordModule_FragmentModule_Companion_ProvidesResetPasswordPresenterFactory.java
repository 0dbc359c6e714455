/*
 * Builds a ResetPasswordPresenter as a Dagger Factory by pulling an email and an AccountChecker
 * from their providers and handing both to the module's providePresenter. Nothing is cached here,
 * so each get() returns whatever the module builds, and a null result is refused with a
 * NullPointerException.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

import auth.signin.AccountChecker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordModule_FragmentModule_Companion_ProvidesResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
  private final Provider<String> emailProvider;

  private final Provider<AccountChecker> interactorProvider;

  public ResetPasswordModule_FragmentModule_Companion_ProvidesResetPasswordPresenterFactory(
      Provider<String> emailProvider, Provider<AccountChecker> interactorProvider) {
    this.emailProvider = emailProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // Both providers are queried again on every call, in this order: email first, then the
    // checker.
    return providePresenter(emailProvider.get(), interactorProvider.get());
  }

  public static ResetPasswordPresenter providePresenter(String email,
      AccountChecker interactor) {
    return Preconditions.checkNotNullFromProvides(ResetPasswordModule.FragmentModule.Companion.providePresenter(email, interactor));
  }
}
