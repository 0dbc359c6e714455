/*
 * Drives a password sign-in form for one provider through data-binding fields for the password,
 * its error, a loading flag and a general error. signIn rejects an empty password locally;
 * otherwise it clears errors, shows loading and asks the interactor. True notifies the actions
 * callback, false marks the password incorrect, and a failure shows its message. Forgot-password
 * requests go out as one-off events, and all subscriptions end in onCleared.
 */
package com.alviRel.haystack.ui.reauthenticate

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.alviRel.haystack.R
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.ui.Event
import com.alviRel.haystack.utils.Resources
import com.alviRel.haystack.utils.addTo
import com.alviRel.haystack.utils.asRxObservable
import rx.Notification
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

public class PasswordSignInViewModel(
    providerInfo: Provider,
    private val interactor: PasswordSignInInteractor,
    private val actions: PasswordSignInActions
) : ViewModel() {
    public  val password: ObservableField<String?> = ObservableField()
    public  val passwordError: ObservableField<String?> = ObservableField()
    public  val loading: ObservableBoolean = ObservableBoolean()
    public  val signInError: ObservableField<String?> = ObservableField()
    public  val providerDisplayName: String?
    public  val providerEmail: String?
    public  val provider: Provider
        get() {
            return providerInfo
        }
    private val providerInfo: Provider = providerInfo
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    private val eventsSubject: PublishSubject<Event<String>> = PublishSubject.create()

    init {
        // Clear the password error whenever the password changes.
        password.asRxObservable().distinctUntilChanged().subscribe { clearPasswordError(it) }.addTo(subscriptions)

        // Only null falls back to the email: a name of "" gives a display name of "" and a null
        // providerEmail, while a non-empty name shows the name with the email beside it.
        providerDisplayName = providerInfo.name ?: providerInfo.email
        providerEmail = if (providerInfo.name.isNullOrEmpty()) null else providerInfo.email
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.unsubscribe()
    }

    public fun signIn() {
        // A null password counts as empty, so it gets the same validation message.
        val enteredPassword = password.get() ?: ""

        if (enteredPassword.isEmpty()) {
            passwordError.set("Please enter a password")

            return
        }

        passwordError.set(null)
        signInError.set(null)
        loading.set(true)

        // doOnEach fires for the success and the error notification alike, so loading turns off
        // before either handler runs.
        interactor.signIn(enteredPassword)
            .doOnEach { hideLoading(it) }
            .subscribe({ onSignInResult(it) }) { showSignInError(it) }.addTo(subscriptions)
    }

    private fun onSignInResult(success: Boolean) {
        if (success) {
            actions.onSignedIn()
        } else {
            passwordError.set(Resources.getString(R.string.error_password_incorrect))
        }
    }

    private fun hideLoading(it: Notification<*>) {
        loading.set(false)
    }

    private fun showSignInError(it: Throwable) {
        signInError.set(it.localizedMessage)
    }

    private fun clearPasswordError(text: String?) {
        passwordError.set(null)
    }

    public fun requestForgotPassword() {
        // Requires a non-null provider email, since the !! throws otherwise.
        eventsSubject.onNext(Event(providerInfo.email!!))
    }

    /**
     * A PublishSubject does not replay, so subscribers receive only events emitted after they
     * subscribe.
     */
    public val events: Observable<Event<String>>
        get() = eventsSubject
}
