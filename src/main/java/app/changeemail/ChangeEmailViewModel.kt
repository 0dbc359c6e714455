/*
 * Drives the new-email step: validation rules are pushed into a shared SearchViewModel, and each
 * email event it emits starts a check. The busy flag is raised for the check and lowered on its
 * outcome; the AuthResult goes to the listener, while a failure's message lands in errorMessage.
 */
package app.changeemail

import androidx.databinding.ObservableField
import app.ui.DisposableViewModel
import app.ui.SearchViewModel
import auth.AuthResult
import auth.signin.NewEmailValidator
import rx.Notification

class ChangeEmailViewModel(
    val confirmedInput: SearchViewModel,
    private val changeEmailInteractor: NewEmailValidator, private val actions: ChangeEmailResultListener
) :
    DisposableViewModel() {
    /**
     * Holds the last failure's localized message; null until an error, and a later success does
     * not clear it.
     */
    val errorMessage: ObservableField<String?> = ObservableField<String?>()

    init {
        confirmedInput.items.onNext(changeEmailInteractor.getValidationRules())
        confirmedInput.events.subscribe { email: String? -> this.submitEmail(email!!) }
    }

    private fun submitEmail(email: String) {
        confirmedInput.busy.set(true)
        // doOnEach fires on both success and error, before the subscribe callbacks, so busy is
        // cleared either way; the subscription joins disposables so clearing the view model stops
        // a pending check.
        disposables.add(changeEmailInteractor.checkNewEmail(email)
                .doOnEach { notification: Notification<*> -> this.hideLoading(notification) }
            .subscribe({ result: AuthResult? ->
                this.handleResult(
                    result!!
                )
            }, { e: Throwable ->
                this.showError(
                    e
                )
            }))
    }

    private fun hideLoading(notification: Notification<*>) {
        confirmedInput.busy.set(false)
    }

    private fun showError(t: Throwable) {
        errorMessage.set(t.localizedMessage)
    }

    private fun handleResult(result: AuthResult) {
        actions.onResult(result)
    }
}
