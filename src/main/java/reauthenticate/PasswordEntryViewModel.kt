/*
 * Backs a password reauthentication screen with bindable fields for the typed password, a field
 * error, a general error and a loading flag. submitPassword sends the password to a
 * PasswordReauthenticator. A true result calls the ReauthenticationCallback, and a false result
 * sets the field error. All subscriptions live in one CompositeSubscription, which onCleared
 * releases.
 */
package reauthenticate

import app.model.ProviderIdentity
import app.ui.ConsumableEvent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.alviRel.haystack.R
import app.util2.AppResources
import app.util2.addTo
import app.util2.toObservable
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class PasswordEntryViewModel(
	private val providerInfo: ProviderIdentity,
	private val interactor: PasswordReauthenticator,
	private val actions: ReauthenticationCallback
) : ViewModel() {

	private val passwordInput = ObservableField<String>()

	private val passwordError = ObservableField<String>()

	private val loading = ObservableBoolean()

	private val errorMessage = ObservableField<String>()

	/**
	 * The email is used when the name is null.
	 */
	private val displayName: String? = providerInfo.name ?: providerInfo.email

	private val subtitle: String? = if (providerInfo.name.isNullOrEmpty()) null else providerInfo.email

	private val disposables: CompositeSubscription = CompositeSubscription()

	private val navigationEvents: PublishSubject<ConsumableEvent<String>> = PublishSubject.create()

	init {
		// Editing the password clears any field error left over from the last attempt.
		passwordInput.toObservable().distinctUntilChanged().subscribe { passwordError.set(null) }.addTo(disposables)
	}

	fun getErrorMessage() = errorMessage

	fun getPasswordInput() = passwordInput

	fun getPasswordError() = passwordError

	fun getProviderInfo() = providerInfo

	fun getNavigationEvents(): Observable<ConsumableEvent<String>> = navigationEvents

	fun getLoading() = loading

	fun getSubtitle() = subtitle

	fun getDisplayName() = displayName

	fun onProviderClicked() {
		// Throws if the provider has no email, because of the non-null assertion.
		navigationEvents.onNext(ConsumableEvent(providerInfo.email!!))
	}

	fun submitPassword() {
		val password = passwordInput.get() ?: ""
		// Null or empty input gets a field error, and the reauthenticator is not called.
		if (password.isEmpty()) {
			passwordError.set("Please enter a password")
			return
		}

		passwordError.set(null)
		errorMessage.set(null)
		loading.set(true)

		// doOnEach resets loading on both success and error before the subscriber runs. Errors go
		// to errorMessage, not to the field error.
		interactor.reauthenticateWithPassword(password)
			.doOnEach { loading.set(false) }
			.subscribe(this::handleAuthResult) { e -> errorMessage.set(e.localizedMessage) }
			.addTo(disposables)
	}

	private fun handleAuthResult(ok: Boolean) {
		if (ok) actions.onReauthenticated()
		else passwordError.set(AppResources.getString(R.string.password_incorrect))
	}

	override fun onCleared() {
		super.onCleared()
		disposables.unsubscribe()
	}
}
