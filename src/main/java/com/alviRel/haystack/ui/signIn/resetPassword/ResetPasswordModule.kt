/*
 * Dagger module that provides the reset-password dialog's email and a ResetPasswordPresenter built
 * from that email and an AccountChecker.
 */
package com.alviRel.haystack.ui.signIn.resetPassword

import auth.signin.AccountChecker
import dagger.Module
import dagger.Provides

@Module
abstract class ResetPasswordModule {

  @Module
  abstract class FragmentModule {

  companion object {

    /**
     * The fragment's email must be set before injection, because !! throws on null.
     */
    @Provides
    fun provideEmail(fragment: ResetPasswordDialogFragment): String = fragment.email!!
 
      @Provides
    fun providePresenter(
      email: String,
      interactor: AccountChecker
    ): ResetPasswordPresenter {
      return ResetPasswordPresenter(email, interactor)
    }
  }
  }
}
