/*
 * Sets the dialog's viewModel field directly from the given instance.
 */
package com.alviRel.haystack.ui;

public final class SignInWarningDialog_MembersInjector {
  public static void injectViewModel(SignInWarningDialog instance, SignInWarningViewModel signInWarningViewModel) {
    instance.viewModel = signInWarningViewModel;
  }
}
