/*
 * Runs the enter-new-email screen. It seeds the confirmed-input view model with the interactor's
 * validation rules, then sends each confirmed email to the interactor. The loading flag stays on
 * while a request is in flight. Every result goes to the actions callback, and errors become an
 * error message.
 */
package com.alviRel.haystack.ui.changeEmail

import androidx.databinding.ObservableField
import com.alviRel.haystack.interactors.ChangeEmailInteractor
import com.alviRel.haystack.interactors.ChangeEmailResult
import com.alviRel.haystack.ui.ConfirmedInputViewModel
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.addTo
import rx.Notification

class NewEmailViewModel(val confirmedInput: ConfirmedInputViewModel,
                        private val changeEmailInteractor: ChangeEmailInteractor,
                        private val actions: NewEmailActions) : RxViewModel() {
    val errorMessage = ObservableField<String>()

    init {
        // The rules are pushed once, synchronously, before any input is subscribed to.
        confirmedInput.validationRules().onNext(changeEmailInteractor.validationRules)
        confirmedInput.confirmedValues().subscribe { this.onEmailEntered(it) }
                .addTo(compositeSubscription)
    }

    private fun onEmailEntered(email: String) {
        confirmedInput.loading().set(true)
        changeEmailInteractor.changeEmail(email)
                .doOnEach { notification -> onRequestFinished(notification) }
                .subscribe({ onEmailChangeResult(it) }, { onEmailChangeError(it) })
                .addTo(compositeSubscription)
    }

    /**
     * Fires on success, error and completion, so the loading flag is cleared whichever way the
     * request ends.
     */
    private fun onRequestFinished(notification: Notification<*>?) {
        confirmedInput.loading().set(false)
    }

    private fun onEmailChangeResult(result: ChangeEmailResult) {
        actions.onChangeEmailResult(result)
    }

    private fun onEmailChangeError(t: Throwable) {
        errorMessage.set(t.localizedMessage)
    }
}
