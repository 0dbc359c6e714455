/*
 * Keeps the change-email flow as a stack of states in a BehaviorSubject and exposes only the top
 * one. Auth, merge, reauthentication and confirmation callbacks push the next state, and back or
 * retry pops one. Finish sits under NewEmail, so backing out of the first screen reveals Finish.
 */
package com.alviRel.haystack.ui.changeEmail

import auth.AuthResult
import app.changeemail.AccountMergeActions
import app.changeemail.ChangeEmailResultListener
import app.changeemail.EmailConfirmListener
import app.model.ProviderIdentity
import reauthenticate.ReauthenticationCallback
import com.alviRel.haystack.ui.ToolbarViewModel

import androidx.lifecycle.ViewModel

import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.DONE
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.Finish
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.MERGE
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.MERGE_PASSWORD
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.NewEmail
import com.alviRel.haystack.ui.changeEmail.ChangeEmailState.PASSWORD
import rx.subjects.BehaviorSubject

class ChangeEmailViewModel :
  ViewModel(),
  ToolbarViewModel,
  ChangeEmailResultListener,
  EmailConfirmListener,
  AccountMergeActions,
  ReauthenticationCallback {
  /**
   * Each emission is the whole list, so mapping to last() yields the current screen.
   */
  fun stateObservable() =
    stateSubject.map { it.last() }

  override fun onBackPressed() =
    retry()

  fun retry() {
    popState()
  }

  override fun onResult(result: AuthResult) {
    when (result) {
      is AuthResult.SignIn        -> pushState(PASSWORD(result.email, create = false))
      is AuthResult.SignUp        -> pushState(PASSWORD(result.email, create = true))
      is AuthResult.MergeRequired -> pushState(MERGE(result.providerIdentities))
    }
  }

  override fun onMergeComplete() {
    pushState(DONE(true))
  }

  override fun onProviderLinked(passwordProviderIdentity: ProviderIdentity) {
    pushState(MERGE_PASSWORD(passwordProviderIdentity))
  }

  override fun onReauthenticated() {
    pushState(DONE(true))
  }

  override fun onConfirmed() {
    pushState(DONE(true))
  }

  private fun popState() {
    // Works on a copy so an already emitted list is not changed; [Finish, NewEmail, PASSWORD] pops
    // to [Finish, NewEmail], then to [Finish], and further pops emit nothing.
    with(stateSubject.getValue().toMutableList()) {
      // Always keep the initial state.
      when {
        this.size > 1 -> this
          .apply { this.removeAt(this.size - 1) }
          .let { stateSubject.onNext(it) }
      }
    }
  }

  private fun pushState(state: ChangeEmailState) {
    with(stateSubject.getValue().toMutableList()) {
      this.add(state)
      stateSubject.onNext(this)
    }
  }
  
  /**
   * Finish starts the stack under NewEmail.
   */
  private val stateSubject : BehaviorSubject<List<ChangeEmailState>> =
          BehaviorSubject.create(
                  listOf(
                          Finish,
                          NewEmail
                  )
          )
}
