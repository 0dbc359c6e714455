package app.ui

import androidx.lifecycle.ViewModel
import rx.subscriptions.CompositeSubscription

abstract class DisposableViewModel : ViewModel() {
    protected val disposables = CompositeSubscription()

    override fun onCleared() {
        super.onCleared()
        // Once cleared, this final composite cancels anything added afterwards.
        disposables.unsubscribe()
    }
}
