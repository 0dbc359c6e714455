package com.alviRel.haystack.ui.signIn.resetPassword

import com.alviRel.haystack.interactors.RequestPasswordResetInteractor
import dagger.Module
import dagger.Provides

@Module
abstract class ResetPasswordModule {

  @Module
  abstract class FragmentModule {

  companion object {

    /**
     * This is an unqualified String binding, so any other String binding in the same graph would
     * clash with it.
     */
    @Provides
    fun provideEmail(fragment: ResetPasswordDialogFragment): String = fragment.email
 
      @Provides
    fun providePresenter(
      email: String,
      interactor: RequestPasswordResetInteractor
    ): ResetPasswordPresenter {
      return ResetPasswordPresenter(email, interactor)
    }
  }
  }
}
