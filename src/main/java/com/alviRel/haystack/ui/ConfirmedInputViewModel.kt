/*
 * Validates a password field and its confirmation field that are bound through data binding. Four
 * Rx pipelines set up in init react to edits. Any change at once clears the shown error or
 * mismatch. After 400 ms of quiet, a non-empty value is checked: the password against the latest
 * rules in primaryValidationRules, and the confirmation against the current password. validate()
 * runs both checks at once on demand.
 */
package com.alviRel.haystack.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alviRel.haystack.interactors.ValidationResult
import com.alviRel.haystack.interactors.validateInput
import com.alviRel.haystack.utils.asRxObservable
import java.util.concurrent.TimeUnit
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * ViewModel used for input fields that have a confirmation field. All inputs are monitored for
 * changes. When changes are detected, an optional list of validation rules are ran against the
 * input.
 * If all input and confirmation fields are valid, the [validPasswordSubject] publishes the input string
 * Errors for the input and confirmation can be observed with [error]
 * and [mismatch], respectively
 */
class ConfirmedInputViewModel {
    val password = ObservableField<String>()
    val confirmation = ObservableField<String>()
    val error = ObservableField<String>()
    val mismatch = ObservableBoolean(false)
    val submitEnabled: ObservableBoolean = ObservableBoolean()
    /**
     * Seeded with an empty list so that withLatestFrom and getValue() both have a value before any
     * rules are pushed.
     */
    val primaryValidationRules: BehaviorSubject<List<(String) -> ValidationResult>> =
        BehaviorSubject.create(emptyList())
    val validPasswordSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // Runs on every distinct edit, ahead of the debounced check, so a stale error disappears
        // while the user is typing.
        password.asRxObservable()
            .distinctUntilChanged()
            .subscribe { clearError(it) }

        // Example: typing "abc" quickly gives a single validation of "abc" 400 ms after the last
        // keystroke; empty input never reaches the rules.
        password.asRxObservable()
            .debounce(400, TimeUnit.MILLISECONDS)
            .filter { isPasswordNotEmpty(it) }
            .withLatestFrom(primaryValidationRules) { pw, rules -> validatePassword(pw, rules) }
            .subscribe { showValidationError(it) }

        confirmation.asRxObservable()
            .distinctUntilChanged()
            .subscribe { clearMismatch(it) }

        // withLatestFrom pairs each settled confirmation with the password's latest value; a later
        // password edit does not re-run this comparison.
        confirmation.asRxObservable()
            .debounce(400, TimeUnit.MILLISECONDS)
            .filter { isConfirmationNotEmpty(it) }
            .withLatestFrom(password.asRxObservable()) { confirm, pw -> matches(confirm, pw) }
            .subscribe { updateMismatch(it) }
    }

    private fun clearError(it: String?) {
        error.set(null)
    }

    private fun clearMismatch(it: String?) {
        mismatch.set(false)
    }

    private fun isConfirmationNotEmpty(it: String?): Boolean? {
        return it?.isNotEmpty()
    }

    private fun matches(confirmation: String?, password: String?): Boolean {
        return confirmation == password
    }

    /**
     * Only ever sets true; the flag is cleared by clearMismatch on the next edit or by validate().
     */
    private fun updateMismatch(matches: Boolean) {
        if (!matches) {
            mismatch.set(true)
        }
    }

    /**
     * A valid result leaves error untouched, since it was already cleared when the text changed.
     */
    private fun showValidationError(passwordResult: ValidationResult) {
        if (passwordResult is ValidationResult.Invalid) {
            error.set(passwordResult.reason)
        }
    }

    private fun validatePassword(
        password: String,
        rules: List<(String) -> ValidationResult>
    ): ValidationResult {
        return validateInput(password, rules)
    }

    private fun isPasswordNotEmpty(it: String?): Boolean? {
        return it?.isNotEmpty()
    }

    /**
     * Null fields count as empty strings. Unlike the debounced paths, this sets or resets both
     * error and mismatch. Example: a valid "a1" with confirmation "a2" sets mismatch true, and
     * nothing is emitted.
     */
    fun validate() {
        val password = password.get() ?: ""
        val confirmation = confirmation.get() ?: ""
        val rules = primaryValidationRules.getValue()
        val passwordResult = validateInput(password, rules)

        var enabled = true
        if (passwordResult is ValidationResult.Invalid) {
            error.set(passwordResult.reason)
            enabled = false
        } else {
            error.set(null)
        }

        if (password != confirmation) {
            mismatch.set(true)
            enabled = false
        } else {
            mismatch.set(false)
        }

        if (enabled) {
            validPasswordSubject.onNext(password)
        }
    }
}
