/*
 * Runs email sign-up: it fetches the password rules for the email, checks typed passwords live
 * against them, and submits the sign-up through the interactor. Rules are held in a
 * BehaviorSubject seeded with an empty list and passwords in a PublishSubject; combineLatest
 * re-validates whenever either emits, with password input debounced. restoreState must run before
 * password input arrives, since it creates both subscriptions; they live in subscriptions2 until
 * onDestroy, while the sign-up request uses the base addSubscription.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp

import com.alviRel.haystack.interactors.EmailSignUpWithSmartLockPromptInteractor
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor
import com.alviRel.haystack.interactors.ValidationResult
import com.alviRel.haystack.interactors.validateInput
import com.alviRel.haystack.ui.common.BasePresenter
import common.ErrorView
import com.alviRel.haystack.ui.common.PresenterBundle
import common.ErrorHandler
import com.alviRel.haystack.utils.Logger
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class EmailSignUpPresenter(private val signUpInteractor: EmailSignUpWithSmartLockPromptInteractor,
                           private val fetchRulesInteractor: FetchPasswordRulesInteractor,
                           private val email: String) : BasePresenter<EmailSignUpPresenter.EmailSignUpView>() {

    /**
     * A PublishSubject keeps no value, so passwords sent before restoreState subscribes are
     * dropped.
     */
    private val passwordSubject = PublishSubject.create<String>()
    /**
     * The seed lets submitSignUp read rules at once even before the fetch finishes, when a
     * password is checked against an empty list.
     */
    private val passwordRulesSubject = BehaviorSubject.create(emptyList<(String)->ValidationResult>())
    private val subscriptions2 = CompositeSubscription()

    interface EmailSignUpView : ErrorView{
        fun showEmail(email: String)
        fun setLoading(loading: Boolean)
        fun showSignUpSuccess()
        fun showPasswordError(reason: String)
        fun showPasswordValid()
        fun finish()
        fun hideError()
    }

    override fun restoreState(bundle: PresenterBundle?) {
        super.restoreState(bundle)

        // The email is pushed to the view only when there is no saved bundle.
        if (bundle == null) {
            runOnView { showEmail(it) }
        }

        val sub = fetchRulesInteractor.fetchRules(email)
                .subscribe({ onRulesFetched(it) }, { Logger.errorWithThrowable("Error", it) })
        addSubscription2(sub)

        // With a 500 ms debounce, typing "abc" then "abcd" within that window validates only
        // "abcd"; rules arriving later re-validate the last debounced password. debounce emits off
        // the main thread, hence observeOn before touching the view.
        val validationSub = Observable.combineLatest(
                passwordRulesSubject,
                passwordSubject.debounce(500, TimeUnit.MILLISECONDS),
                { rules, password -> validatePassword(rules, password) }
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onValidationResult(it) }

        addSubscription2(validationSub)
    }

    fun onCancel() {
        view!!.finish()
    }

    fun onClose() {
        view!!.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions2.unsubscribe()
    }

    private fun onValidationResult(result: ValidationResult) {
        when (result) {
            is ValidationResult.Valid -> view?.showPasswordValid()
            is ValidationResult.Invalid -> view?.showPasswordError(result.reason)
        }
    }

    private fun onRulesFetched(rules: List<(String) -> ValidationResult>) {
        passwordRulesSubject.onNext(rules)
    }

    fun onPasswordChanged(password: String) {
        passwordSubject.onNext(password)
    }

    fun submitSignUp(password: String) {
        // The BehaviorSubject always holds a value, so this returns the current rules immediately
        // instead of blocking.
        val rules = passwordRulesSubject.toBlocking().first()
        val valid = validateInput(password, rules)
        // An invalid password stops here, before any loading state or network call.
        if (valid is ValidationResult.Invalid) {
            view!!.showPasswordError(valid.reason)
            return
        }

        view!!.hideError()

        view!!.setLoading(true)
        // Loading stays on until onSignUpComplete or showSignUpError turns it off.
        addSubscription(signUpInteractor.signUpAndSaveCredential(email, password)
                .subscribe({ onSignUpSuccess(it) }, { onSignUpError(it) }))
    }

    private fun onSignUpSuccess(result: Void?) {
        runOnView { onSignUpComplete(it) }
    }

    private fun onSignUpError(e: Throwable) {
        Logger.errorWithThrowable("Error", e)
        runOnView { showSignUpError(e, it) }
    }

    private fun validatePassword(passwordRequirements: List<(String)->ValidationResult>, password: String): ValidationResult {
        return validateInput(password, passwordRequirements)
    }

    private fun showEmail(view: EmailSignUpView) {
        view.showEmail(email)
    }

    private fun onSignUpComplete(view: EmailSignUpView) {
        view.setLoading(false)
        view.showSignUpSuccess()
    }

    private fun showSignUpError(e: Throwable, view: EmailSignUpView) {
        view.setLoading(false)
        val message = e.message
        // A failure whose message mentions "password" in any case, e.g. "Password too short", is
        // shown as a field error; any other goes to ErrorHandler.handle, and clearError runs when
        // that returns false.
        if (message != null && message.contains("password", true)) {
            view.showPasswordError(message)
        } else {
            if (!ErrorHandler.handle(e, view)) {
                view.clearError()
            }
        }
    }

    /**
     * Kept apart from the base addSubscription so onDestroy can release the rule and validation
     * streams itself.
     */
    fun addSubscription2(subscription: Subscription) {
        subscriptions2.add(subscription)
    }
}
