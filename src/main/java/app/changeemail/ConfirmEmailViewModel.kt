/*
 * Drives the password step for a fixed email. On creation it subscribes to password events from
 * the shared SearchViewModel, then fetches the password rules for that email and pushes them as
 * the input's validators. Each submitted password changes both email and password; busy is set
 * before the request and cleared on its outcome. Success calls onConfirmed on the listener, and
 * failure fills errorMessage.
 */
package app.changeemail

import androidx.databinding.ObservableField
import app.ui.DisposableViewModel
import app.ui.SearchViewModel
import app.util2.AppLogger
import app.util2.addTo
import auth.signin.SignInValidation
import rx.Notification

class ConfirmEmailViewModel(
    val email: String,
    val confirmedInputViewModel: SearchViewModel,
    private val interactors: ChangeEmailInteractors, private val actions: EmailConfirmListener
) :
    DisposableViewModel() {
    /**
     * Last failure's localized message; stays set after a later success, since nothing resets it.
     */
    val errorMessage: ObservableField<String?> = ObservableField<String?>()

    init {
        confirmedInputViewModel.events.subscribe { password: String? ->
            this.submitPassword(
                password!!
            )
        }
        // Runs after the event subscription is in place; a failed lookup is only logged, so no
        // rules are pushed.
        this.fetchPasswordRules()
    }

    /**
     * Public so a caller can repeat the lookup; each call subscribes anew and pushes a fresh rule
     * list on success.
     */
    fun fetchPasswordRules() {
        interactors.fetchPasswordRules(email)
            .subscribe(
                { rules ->
                    applyPasswordRules(
                        rules
                    )
                },
                { error: Throwable -> logRulesError(error) })
    }

    private fun applyPasswordRules(rules: MutableList<(String) -> SignInValidation>) {
        // The rule list replaces whatever the SearchViewModel validates against.
        confirmedInputViewModel.items.onNext(rules)
    }

    private fun submitPassword(password: String) {
        confirmedInputViewModel.busy.set(true)
        // changeEmailAndPassword already observes on the main thread, so busy, errorMessage and
        // the listener are touched there; addTo ties the request to disposables so clearing the
        // view model cancels it.
        interactors.changeEmailAndPassword(email, password)
            .doOnEach { notification: Notification<*> -> this.hideLoading(notification) }
            .subscribe({ unit: Unit? ->
                this.notifyEmailChanged(
                    unit
                )
            }, { e: Throwable ->
                this.showError(
                    e
                )
            })
            .addTo(disposables)
    }

    private fun hideLoading(notification: Notification<*>) {
        confirmedInputViewModel.busy.set(false)
    }

    private fun showError(t: Throwable) {
        errorMessage.set(t.localizedMessage)
    }

    /**
     * The Unit payload carries nothing; only completion matters.
     */
    private fun notifyEmailChanged(unit: Unit?) {
        actions.onConfirmed()
    }

    companion object {
        private fun logRulesError(it: Throwable) {
            AppLogger.errorWithException("Could not fetch password rules", it)
        }
    }
}
