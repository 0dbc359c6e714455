/*
 * Declares a Dagger subcomponent whose AndroidInjector injects the members of a
 * ResetPasswordDialogFragment, created through the nested factory.
 */
package com.alviRel.haystack.ui.signIn.resetPassword;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent extends AndroidInjector<ResetPasswordDialogFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<ResetPasswordDialogFragment> {}
}
