/*
 * Drives a screen that lists the sign-in providers available for reauthentication. loadProviders
 * fetches the list through ReauthenticateInteractor into a BehaviorSubject, which is mirrored into
 * a bindable list. A second subject tracks whether a fetch is running, and combineLatest merges
 * the two into the loading flag. The shown email comes from stored user info and can be replaced
 * by the first provider's email. reauthenticate sends a credential to the interactor and reports
 * success to ProviderOptionsActions.
 */
package reauthenticate

import app.model.ProviderIdentity
import rx.subjects.BehaviorSubject
import app.ui.ConsumableEvent
import app.ui.DisposableViewModel
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.firebase.auth.AuthCredential
import app.util2.AppLogger
import app.util2.addTo
import app.account.UserInfoStore
import rx.Observable

class ProviderOptionsViewModel(
	private val reason: String?,
    private val userInfoRepo: UserInfoStore,
    private val interactor: ReauthenticateInteractor,
    private val actions: ProviderOptionsActions
) : DisposableViewModel() {

	private val providerEmail = ObservableField<String>()

	/**
	 * Starts with an empty list, so combineLatest can emit as soon as loadingSubject changes.
	 */
	private val providersSubject = BehaviorSubject.create<List<ProviderIdentity>>(listOf())

    private val loadingSubject = BehaviorSubject.create<Boolean>(false)
	
	private val providerList = ObservableArrayList<ProviderIdentity>()

	private val loading = ObservableBoolean(false)

	/**
	 * Error messages are wrapped in ConsumableEvent, and this BehaviorSubject replays the latest
	 * one to new subscribers.
	 */
	private val errorSubject: BehaviorSubject<ConsumableEvent<String>> = BehaviorSubject.create()

	init {
		userInfoRepo.observeUserInfo()
			.map { userInfo -> userInfo.email }
			.subscribe(this::storeEmail)
			.addTo(disposables)
		providersSubject.subscribe(this::storeProviders)
			.addTo(disposables)
		// Loading shows only while a fetch runs and no providers are known yet. For example, a
		// reload while providers are already listed keeps loading false.
		Observable.combineLatest(providersSubject, loadingSubject) { providers: List<ProviderIdentity>, loadingProviders: Boolean ->
			loadingProviders && providers.isEmpty()
		}.subscribe(this::updateLoading).addTo(disposables)
	}

	private fun storeEmail(email: String?) {
		providerEmail.set(email);
	}

	private fun storeProviders(providers: List<ProviderIdentity>) {
		providerList.clear();
		providerList.addAll(providers);
	}

	private fun updateLoading(loading: Boolean) { this.loading.set(loading); }

    fun loadProviders() {
        loadingSubject.onNext(true);
        // doOnEach sets loadingSubject to false on both success and error, before applyProviders
        // or logProvidersError runs.
        interactor.fetchProviders()
			.doOnEach { markLoadingFinished() }
			.subscribe(this::applyProviders, this::logProvidersError)
			.addTo(disposables)
    }

	private fun markLoadingFinished() {
		loadingSubject.onNext(false)
	}

	private fun applyProviders(providers: List<ProviderIdentity>) {
		val firstEmail = providers
			.map { p: ProviderIdentity -> p.email }
			.firstOrNull()
		// Only a non-null email from the first provider replaces the one taken from user info.
		if (firstEmail != null) {
			providerEmail.set(firstEmail)
		}
		providersSubject.onNext(providers)
	}

	private fun logProvidersError(e: Throwable?) {
		AppLogger.errorWithException("Could not fetch providers", e)
	}

	fun selectProvider(providerIdentity: ProviderIdentity) {
		actions.onProviderChosen(providerIdentity)
	}

	fun reauthenticate(authCredential: AuthCredential) {
		interactor.reauthenticate(authCredential)
			.subscribe({ onReauthenticateSuccess() }) { e -> errorSubject.onNext(ConsumableEvent(e.localizedMessage)) }
			.addTo(disposables)
	}

	private fun onReauthenticateSuccess() {
		actions.onSuccess()
	}

    fun getProviderEmail(): ObservableField<String> {
        return providerEmail;
    }

    fun getErrorEvents(): BehaviorSubject<ConsumableEvent<String>> {
		return errorSubject
	}

	fun getProviderList(): ObservableArrayList<ProviderIdentity> {
		return providerList;
	}

    fun getReason(): String? {
        return reason;
    }

    fun getLoading(): ObservableBoolean {
        return loading;
    }
}
