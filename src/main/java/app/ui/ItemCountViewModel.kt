/*
 * Exposes an item count for data binding and turns two button actions into navigation calls on the
 * Navigator callback. loadCount subscribes to the service's count stream and writes each value
 * into the observable field on the Android main thread. It keeps that subscription so dispose can
 * cancel it.
 */
package app.ui

import androidx.databinding.ObservableInt
import app.haystack.edit.ItemService
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class ItemCountViewModel(private val itemService: ItemService, private val navigator: Navigator) {
    interface Navigator {
        fun openHome()
        fun dismiss()
        fun openSignUp()
    }

    val count = ObservableInt()
    private val subscriptions = CompositeSubscription()

    fun onSignInClicked() {
        navigator.dismiss()
        navigator.openSignUp()
    }

    fun onCancelClicked() {
        navigator.dismiss()
        navigator.openHome()
    }

    fun onReset() {
    }

    fun loadCount() {
        subscriptions.add(itemService
                .getCardsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { count.set(it) }
        )
    }

    fun dispose() {
        // clear unsubscribes everything added so far but leaves the container usable, so loadCount
        // may be called again afterwards.
        subscriptions.clear()
    }

}
