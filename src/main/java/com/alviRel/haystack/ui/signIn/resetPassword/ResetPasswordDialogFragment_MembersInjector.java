/*
 * Assigns a supplied presenter to the dialog fragment's package-private presenter field, its one
 * injected member.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

public final class ResetPasswordDialogFragment_MembersInjector {
  public static void injectPresenter(ResetPasswordDialogFragment instance,
      ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
