package app.changepassword

import androidx.databinding.ObservableField
import app.account.UserSessionManager
import app.ui.DisposableViewModel
import app.ui.SearchViewModel
import app.util2.AppLogger
import app.util2.addTo
import auth.signin.PasswordRuleValidator
import rx.Notification
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

/**
 * Change-password screen: checks the typed password against the user's password rules and sets
 * it as the new password when confirmed.
 */
class SignInViewModel(
    val searchViewModel: SearchViewModel,
    private val passwordRuleValidator: PasswordRuleValidator,
    private val userManager: UserSessionManager
) : DisposableViewModel() {

    /**
     * Starts false so events emits nothing until a change succeeds, then replays to every later
     * subscriber.
     */
    private val doneSubject = BehaviorSubject.create(false)

    val errorMessage: ObservableField<String?> = ObservableField<String?>()

    val events: Observable<Unit>
        get() = doneSubject.filter { it }.map { Unit }

    init {
        searchViewModel.events.subscribe { password: String -> submitPassword(password) }
            .addTo(disposables)
        fetchPasswordRules()
    }

    /**
     * A user without a user name sends an empty string, so the rules request is still made.
     */
    fun fetchPasswordRules() {
        passwordRuleValidator.getPasswordRules(userManager.currentUser.getVisibleUserName() ?: "")
            .subscribe({ rules -> searchViewModel.items.onNext(rules) },
                { error: Throwable -> AppLogger.errorWithException("Could not fetch password rules", error) })
            .addTo(disposables)
    }

    private fun submitPassword(password: String) {
        searchViewModel.busy.set(true)
        userManager.updatePassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach { _: Notification<*> -> searchViewModel.busy.set(false) }
            .subscribe({ doneSubject.onNext(true) }, { e: Throwable -> errorMessage.set(e.localizedMessage) })
            .addTo(disposables)
    }
}
