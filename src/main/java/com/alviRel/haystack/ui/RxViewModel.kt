/*
 * ViewModel base holding one CompositeSubscription; onCleared calls clear(), which unsubscribes
 * its members but leaves the composite usable.
 */
package com.alviRel.haystack.ui

import androidx.lifecycle.ViewModel
import rx.subscriptions.CompositeSubscription

abstract class RxViewModel : ViewModel() {
    protected val subscriptions = CompositeSubscription()

    protected val compositeSubscription: CompositeSubscription
        get() = subscriptions

    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
    }
}
