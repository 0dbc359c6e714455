package app.changeemail

import androidx.databinding.ObservableArrayList
import app.account.UserSessionManager
import app.model.ProviderIdentity
import app.model.User
import app.ui.ConsumableEvent
import app.ui.DisposableViewModel
import app.util2.AppLogger
import com.google.firebase.auth.AuthCredential
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

/**
 * Lists the given provider identities and signs in with a credential of the chosen one,
 * reporting to [AccountMergeActions]; a failed sign-in goes to [getErrorEvents].
 */
class MergeAccountsViewModel(
    private val providerIdentities: List<ProviderIdentity>, private val userManager: UserSessionManager,
    private val actions: AccountMergeActions
) :
    DisposableViewModel() {
    val linkedProviders: ObservableArrayList<ProviderIdentity> = ObservableArrayList<ProviderIdentity>()
    private var mergeSubscription: Subscription? = null
    private val errorSubject: BehaviorSubject<ConsumableEvent<String>> = BehaviorSubject.create()

    init {
        // Filled once at construction with the given identities, in their order.
        this.linkedProviders.addAll(providerIdentities)
    }

    /**
     * Returns the first non-null email. Throws NoSuchElementException when the list is empty or
     * every email is null.
     */
    fun getFirstProviderId(): String {
        return providerIdentities
            .firstNotNullOf { it.email }
    }

    /**
     * Signs in with [authCredential] and notifies the actions once that succeeds; a failure becomes
     * an error event holding the exception's localized message.
     */
    fun mergeAccounts(authCredential: AuthCredential) {
        mergeSubscription?.unsubscribe()
        mergeSubscription = userManager.signInWithCredential(authCredential)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMergeSuccess(it) }, {
                logMergeError(it)
                errorSubject.onNext(ConsumableEvent(it.localizedMessage))
            })
    }

    fun getErrorEvents(): BehaviorSubject<ConsumableEvent<String>> = errorSubject

    override fun onCleared() {
        mergeSubscription?.unsubscribe()
        super.onCleared()
    }

    /**
     * Only reports the choice; no sign-in happens here.
     */
    fun selectProvider(provider: ProviderIdentity) {
        actions.onProviderLinked(provider)
    }

    /**
     * The signed-in user is ignored; only success reaches actions.
     */
    private fun onMergeSuccess(user: User?) {
        actions.onMergeComplete()
    }

    companion object {
        /**
         * Logs a failure; actions hears nothing of it.
         */
        private fun logMergeError(throwable: Throwable?) {
            AppLogger.errorWithException("Could not merge users", throwable)
        }
    }
}
