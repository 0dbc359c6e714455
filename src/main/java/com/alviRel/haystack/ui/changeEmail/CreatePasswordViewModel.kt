/*
 * Drives a create-password screen for a known email. On creation it loads the password rules for
 * that email and pushes them into the shared confirmed-input view model. When the user confirms a
 * password, it submits the email and password together and keeps the loading flag on while the
 * request runs. Success is reported through the actions callback, and a failure's message is
 * placed in errorMessage.
 */
package com.alviRel.haystack.ui.changeEmail

import androidx.databinding.ObservableField
import com.alviRel.haystack.ui.ConfirmedInputViewModel
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.addTo
import rx.Notification

class CreatePasswordViewModel(val email: String,
                              val confirmedInputViewModel: ConfirmedInputViewModel,
                              private val interactors: CreatePasswordInteractors,
                              private val actions: CreatePasswordActions) : RxViewModel() {
    val errorMessage = ObservableField<String>()

    init {
        confirmedInputViewModel.confirmedValues().subscribe { this.onPasswordEntered(it) }
                .addTo(compositeSubscription)

        fetchPasswordRules()
    }

    private fun onPasswordEntered(password: String) {
        confirmedInputViewModel.loading().set(true)
        interactors.changeEmailAndPassword(email, password)
                .doOnEach({ onRequestFinished(it) })
                .subscribe({ onEmailChanged(it) }, { onChangeError(it) })
                .addTo(compositeSubscription)
    }

    private fun onChangeError(t: Throwable) {
        errorMessage.set(t.localizedMessage)
    }

    private fun onRulesLoaded(valid: List<String>) {
        confirmedInputViewModel.validationRules().onNext(valid)
    }

    private fun onRulesError(t: Throwable) {
        Logger.errorWithThrowable("Could not fetch password rules", t)
    }

    /**
     * Runs for next, error and completion notifications alike, so the loading flag clears
     * whichever way the request ends.
     */
    private fun onRequestFinished(notification: Notification<*>?) {
        confirmedInputViewModel.loading().set(false)
    }

    private fun onEmailChanged(ignore: Unit?) {
        actions.onPasswordCreated()
    }

    fun fetchPasswordRules() {
        // Public, so the screen can call it again. Fetch errors are only logged and push no rules.
        interactors.fetchPasswordRules(email)
                .subscribe({ onRulesLoaded(it) }, { onRulesError(it) })
                .addTo(compositeSubscription)
    }
}
