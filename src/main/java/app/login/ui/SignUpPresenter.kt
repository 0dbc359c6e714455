/*
 * Drives a sign-up screen for one fixed email: it loads that email's password rules, re-checks the
 * password as the user types and submits the credentials on sign-up. Rules go into a
 * BehaviorSubject that starts with an empty list, and keystrokes go into a PublishSubject that is
 * debounced by 500 ms. combineLatest pairs the two and sends Valid or Invalid to the view on the
 * main thread. onCreate must run before typing starts, because a PublishSubject drops values that
 * arrive before it has subscribers. onDestroy unsubscribes the local CompositeSubscription.
 */
package app.login.ui

import app.util2.AppLogger
import auth.signin.CredentialSaver
import auth.signin.PasswordRuleValidator
import auth.signin.RuleEvaluator
import auth.signin.SignInValidation
import common.ErrorHandler
import mvp.BasePresenter
import mvp.BaseView
import mvp.Bundle2
import java.util.concurrent.TimeUnit
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SignUpPresenter(private val signUpInteractor: CredentialSaver, 
private val fetchPasswordRulesInteractor: PasswordRuleValidator, 
private val email: String) : BasePresenter<SignUpPresenter.SignUpView>() {
  interface SignUpView : BaseView {
    fun showEmail(email: String)
    fun close()
    fun clearError()
    fun showPasswordValid()
    fun showPasswordError(reason: String)
    fun setLoading(isLoading: Boolean)
    fun navigateNext()
    fun showServerError()
  }

  private val passwordSubject: PublishSubject<String> = PublishSubject.create()
  /**
   * The empty seed means the subject always holds a value, so signUp can read rules before the
   * fetch finishes, and combineLatest can emit before any rules arrive.
   */
  private val passwordRulesSubject: BehaviorSubject<List<Function1<String, 
			SignInValidation>>> =
      BehaviorSubject.create(emptyList<Function1<String, SignInValidation>>())
  private val subscriptions: CompositeSubscription = CompositeSubscription()

  fun onCreate(savedInstanceState: Bundle2?) {
    savedInstanceState?.let { restoreState(it) }
    // The email is pushed to the view only on a fresh start, not when state is restored.
    if (savedInstanceState == null) {
      runOnView { view -> showEmail(view) }}
    // A failed rule fetch is only logged, and the subject keeps its last list, which starts empty.
    fetchPasswordRulesInteractor.getPasswordRules(email).subscribe({ publishRules(it) }) { AppLogger.errorWithException("Error", it) }.addSubscription()
    // Re-validate the typed password against the latest rules once typing pauses.
    Observable.combineLatest(passwordRulesSubject, 
						passwordSubject.debounce(500L, TimeUnit.MILLISECONDS)) { currentRules, password -> combineRules(currentRules, password) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { handleRuleResult(it) }
        .addSubscription()
  }

  override fun onDestroy() {
    super.onDestroy()
    subscriptions.unsubscribe()
  }

  // Named apart from BasePresenter.addSubscription(Subscription), which has the same JVM signature.
  @JvmName("addToSubscriptions")
  fun Subscription.addSubscription() {
    subscriptions.add(this)
  }

  fun onCancel() {
    view!!.close()
  }

  fun goBack() {
    view!!.close()
  }

  fun onPasswordChanged(password: String) {
    passwordSubject.onNext(password)
  }

  fun signUp(password: String) {
    // This read returns at once because the BehaviorSubject always has a current value.
    val rules = passwordRulesSubject.toBlocking().first()
    val validateInput = RuleEvaluator.validateInput(password, rules)
    // The password is checked locally first, so an Invalid result never reaches the server.
    if (validateInput is SignInValidation.Invalid) {
      view!!.showPasswordError(validateInput.reason)
      return
    }
    view!!.clearError()
    view!!.setLoading(true)
    // This is the BasePresenter addSubscription call with an argument, not the local extension, so
    // this request is not held in the CompositeSubscription.
    addSubscription(signUpInteractor.saveCredentials(email, password)
      .subscribe({ handleSignUpCompleted(it) }) { handleSignUpError(it)})
  }

  private fun combineRules(
    rules: List<(String) -> SignInValidation>?,
    password: String?
  ): SignInValidation {
    return RuleEvaluator.validateInput(password!!, rules!!)
  }

  private fun publishRules(rules: List<(String) -> SignInValidation>) {
    passwordRulesSubject.onNext(rules)
  }

  private fun handleRuleResult(result: SignInValidation) {
    when (result) {
      is SignInValidation.Invalid -> {
        // The safe call drops results that arrive after the view has detached.
        view?.showPasswordError(result.reason)}
      is SignInValidation.Valid -> {
        view?.showPasswordValid()}
    }
  }

  private fun handleSignUpError(e: Throwable?) {
    AppLogger.errorWithException("Error", e)
    runOnView { view ->
      view.setLoading(false)
      // A message matching "password" in any case is shown inline, for example "Password too
      // short". Otherwise ErrorHandler gets the error first, and the generic server error is shown
      // only if it returns false.
      if (e != null && e.message?.contains("password", true) == true) {
        view.showPasswordError(e.message!!)
      } else if (!ErrorHandler.handle(e, view)) {
        view.showServerError()
      }
    }
  }

  private fun handleSignUpCompleted(v: Void?) {
    runOnView { view ->
      view.setLoading(false)
      view.navigateNext()
    }
  }

  private fun showEmail(view: SignUpView) {
    view.showEmail(email)
  }
}
