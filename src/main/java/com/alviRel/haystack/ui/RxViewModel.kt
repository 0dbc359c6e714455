package com.alviRel.haystack.ui

import androidx.lifecycle.ViewModel
import rx.subscriptions.CompositeSubscription

abstract class RxViewModel : ViewModel() {
    protected val subscriptions = CompositeSubscription()

    override fun onCleared() {
        super.onCleared()
        // Once cleared, this final composite cancels anything added afterwards.
        subscriptions.unsubscribe()
    }
}
