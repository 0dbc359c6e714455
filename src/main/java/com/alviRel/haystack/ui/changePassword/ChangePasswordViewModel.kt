/*
 * Drives the change-password screen around a shared ConfirmedInputViewModel. At construction it
 * fetches the current user's password rules into that view model's passwordRules. It also starts
 * listening for confirmed passwords, and each one triggers a change request. Loading is switched
 * on before the request and off again when it ends. Success pushes true into doneSubject so
 * complete emits, and failure puts the error's localized message into errorMessage. The change and
 * rules requests go into a CompositeSubscription that onCleared unsubscribes.
 */
package com.alviRel.haystack.ui.changePassword

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.alviRel.haystack.interactors.ValidationResult
import com.alviRel.haystack.ui.ConfirmedInputViewModel
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.addTo
import rx.Notification
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class ChangePasswordViewModel(
        private val fetchPasswordRulesInteractor: FetchUserPasswordRulesInteractor,
        private val changePasswordInteractor: ChangePasswordInteractor,
        val confirmedInputViewModel: ConfirmedInputViewModel
) : ViewModel() {

    /**
     * Starts at false, so complete emits nothing until a change succeeds. Being a BehaviorSubject,
     * it replays true to anyone who subscribes to complete later.
     */
    private val doneSubject = BehaviorSubject.create(false)
    private val subscriptions = CompositeSubscription()

    val errorMessage: ObservableField<String> = ObservableField()
    val complete: Observable<Unit>
        get() = doneSubject.filter { it }.map { Unit }

    init {
        confirmedInputViewModel.passwordConfirmed.subscribe {
            onPasswordConfirmed(it)
        }
        fetchPasswordRules()
    }

    private fun onPasswordConfirmed(password: String) {
        confirmedInputViewModel.loading.set(true)
        // doOnEach sees both the success and the error notification, so loading is cleared before
        // either handler below runs.
        changePasswordInteractor.changePassword(password).doOnEach {
            onChangeFinished(it)
        }.subscribe({
            onChangeSucceeded(it)
        }, {
            onChangeFailed(it)
        }).addTo(subscriptions)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.unsubscribe()
    }

    /**
     * Called once from init. Each further call starts a new request and pushes its result to
     * passwordRules.
     */
    fun fetchPasswordRules() {
        fetchPasswordRulesInteractor.fetchPasswordRules().subscribe({
            onRulesFetched(it)
        }, {
            logRulesError(it)
        }).addTo(subscriptions)
    }

    private fun onChangeFinished(notification: Notification<*>) {
        confirmedInputViewModel.loading.set(false)
    }

    private fun onChangeSucceeded(unit: Unit) {
        doneSubject.onNext(true)
    }

    private fun onChangeFailed(error: Throwable) {
        errorMessage.set(error.localizedMessage)
    }

    private fun onRulesFetched(validationResultList: List<(String) -> ValidationResult>) {
        confirmedInputViewModel.passwordRules.onNext(validationResultList)
    }

    private fun logRulesError(error: Throwable) {
        Logger.errorWithThrowable("Could not fetch password rules", error)
    }

}
