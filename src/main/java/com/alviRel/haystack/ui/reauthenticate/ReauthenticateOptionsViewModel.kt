/*
 * Backs the reauthentication options screen by loading the user's sign-in providers and forwarding
 * reauthentication results and provider picks to the actions callbacks. Rx subjects hold the
 * state, and the init subscriptions copy it into data-binding fields: _providers into providers,
 * and _providers combined with fetchingSubject into showProgress. Email is set both from the user
 * info repo and from the first loaded provider. Every subscription is added to
 * compositeSubscription.
 */
package com.alviRel.haystack.ui.reauthenticate

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.google.firebase.auth.AuthCredential
import com.alviRel.haystack.data.UserInfoRepo
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.model.UserInfo
import com.alviRel.haystack.ui.Event
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.addTo

import javax.inject.Inject

import rx.Notification
import rx.Observable
import rx.subjects.BehaviorSubject

class ReauthenticateOptionsViewModel @Inject constructor(
    val reason: String?,
    private val userInfoRepo: UserInfoRepo,
    private val interactor: ReauthenticateOptionsInteractor,
    private val actions: ReauthenticateOptionsActions
) : RxViewModel() {

    companion object {

        private fun onOptionsLoaded(
            viewModel: ReauthenticateOptionsViewModel,
            list: List<Provider>
        ) {

            // Only the first provider's email is used, and an empty list leaves email unchanged.
            list.map { provider -> provider.email }
                .firstOrNull()
                ?.let {
                    viewModel.email.set(it)
                }



            // Emitting into _providers updates both the bound list and the progress flag through
            // the init subscriptions.
            viewModel._providers.onNext(list)
        }

        private fun onFetchCompleted(
            viewModel: ReauthenticateOptionsViewModel,
            notification: Notification<*>
        ) {
            // Called for each notification, so the fetching flag is cleared whether the fetch
            // succeeds or fails.
            viewModel.fetchingSubject.onNext(false)
        }

        private fun logFetchError(e: Throwable) {
            Logger.errorWithThrowable("Could not fetch providers", e)
        }


        private fun onReauthenticated(viewModel: ReauthenticateOptionsViewModel, unit: Unit) {
            viewModel.actions.onReauthenticated()
        }

        private fun onReauthenticateError(viewModel: ReauthenticateOptionsViewModel, e: Throwable) {
            // The failure's localized message goes to errors, and the BehaviorSubject replays the
            // latest one to a later subscriber.
            viewModel.errorsSubject.onNext(Event(e.localizedMessage))
        }

        private fun getUserEmail(info: UserInfo): String {
            return info.email
        }

        private fun onEmailChanged(
            viewModel: ReauthenticateOptionsViewModel,
            email: String
        ) {
            viewModel.email.set(email)
        }

        private fun updateProviderList(
            viewModel: ReauthenticateOptionsViewModel,
            providers: List<Provider>
        ) {
            // Clearing and then adding replaces the whole list, so the bound ObservableArrayList
            // matches the latest emission.
            viewModel.providers.clear()
            viewModel.providers.addAll(providers)
        }

        private fun isFetchingWithNoProviders(
            providers: List<Provider>,
            fetching: Boolean
        ): Boolean {
            // For example, fetching true with two providers already loaded gives false, so a
            // refetch keeps the list visible and shows no progress.
            return fetching && providers.isEmpty()
        }

        private fun updateProgress(viewModel: ReauthenticateOptionsViewModel, showProgress: Boolean) {
            viewModel.showProgress.set(showProgress)
        }
    }

    val email = ObservableField<String>()

    /**
     * It starts as an empty list so that combineLatest emits at once, together with
     * fetchingSubject's initial false.
     */
    private val _providers = BehaviorSubject.create<List<Provider>>(listOf())
    val providers = ObservableArrayList<Provider>()

    private val fetchingSubject = BehaviorSubject.create(false)
    val showProgress = ObservableBoolean(false)

    /**
     * It has no initial value, so errors emits nothing until the first reauthentication failure.
     */
    private val errorsSubject = BehaviorSubject.create<Event<String>>()
    val errors: BehaviorSubject<Event<String>>
        get() {
            return errorsSubject
        }

    init {
        // Each user info emission overwrites email, so it can replace an email that was set from
        // the provider list, and the reverse.
        userInfoRepo.userInfo
            .map { info -> getUserEmail(info) }
            .subscribe { email ->
                onEmailChanged(this, email)
            }
            .addTo(compositeSubscription)

        _providers
            .subscribe { providers ->
                updateProviderList(this, providers)
            }
            .addTo(compositeSubscription)

        Observable.combineLatest(
            _providers,
            fetchingSubject
        ) { providers, fetching -> isFetchingWithNoProviders(providers, fetching) }
            .subscribe { showProgress ->
            updateProgress(this, showProgress)
        }
            .addTo(compositeSubscription)
    }

    fun fetchProviders() {
        // It is set before subscribing, so progress shows at once when no providers are loaded
        // yet.
        fetchingSubject.onNext(true)
        // Failures are only logged, and doOnEach has already reset the fetching flag before either
        // callback runs.
        interactor.fetchUsersProviders()
            .doOnEach { notification ->
                onFetchCompleted(this, notification)
            }
            .subscribe(
                { options ->
                    onOptionsLoaded(this, options)
                },
                { e ->
                    logFetchError(e)
                }
            )
            .addTo(compositeSubscription)
    }

    fun reauthenticate(authCredential: AuthCredential) {
        // Each call starts a new reauthentication; success calls actions.onReauthenticated and
        // failure is sent to errors.
        interactor.reauthenticate(authCredential)
            .subscribe(
                { unit ->
                    onReauthenticated(this, unit)
                },
                { e ->
                    onReauthenticateError(this, e)
                }
            )
            .addTo(compositeSubscription)
    }

    fun selectProvider(provider: Provider) {
        actions.selectProvider(provider)
    }


}
