/*
 * Backs the screen for merging accounts. It copies the provider entries into an observable list
 * for binding and forwards a picked provider to the actions. It merges the accounts by signing in
 * with a credential and reports success through onUsersMerged. Only one merge request is kept at a
 * time, tracked in its own subscription rather than the composite one, and it is cancelled in
 * onCleared.
 */
package com.alviRel.haystack.ui.changeEmail

import androidx.databinding.ObservableArrayList
import com.google.firebase.auth.AuthCredential
import app.account.UserSessionManager
import com.alviRel.haystack.model.Provider
import app.model.User
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.Logger
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MergeUsersViewModel(private val providerInfos: List<Provider>,
                          private val userManager: UserSessionManager,
                          private val actions: MergeUsersActions)
    : RxViewModel() {
    val providerList = ObservableArrayList<Provider>()

    private var mergeSubscription: Subscription? = null

    val firstProviderName: String?
        get() = providerInfos.mapNotNull(Provider::email).firstOrNull()

    init {
        providerList.addAll(providerInfos)
    }

    fun mergeUsers(authCredential: AuthCredential) {
        // Dropping the earlier request means only the latest credential's result reaches the
        // callbacks. Errors are only logged.
        mergeSubscription?.unsubscribe()
        mergeSubscription = userManager.signInWithCredential(authCredential)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onMergeComplete(it) }, { this.onMergeError(it) })
    }

    private fun onMergeComplete(ignore: User?) {
        actions.onUsersMerged()
    }

    private fun onMergeError(e: Throwable?) {
        Logger.errorWithThrowable("Could not merge users", e)
    }

    fun selectProvider(provider: Provider) {
        actions.onProviderChosen(provider)
    }

    override fun onCleared() {
        super.onCleared()
        mergeSubscription?.unsubscribe()
    }

}
