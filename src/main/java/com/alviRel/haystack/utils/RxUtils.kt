/*
 * Bridges data-binding ObservableFields to RxJava 1 Observables that emit the field's value on
 * each change, never its value at subscribe time, keeping only the latest under backpressure.
 */
package com.alviRel.haystack.utils

import androidx.databinding.ObservableField
import rx.Emitter
import rx.Subscription
import rx.subscriptions.CompositeSubscription

fun <T> ObservableField<T>.asRxObservable(): rx.Observable<T> =
        rx.Observable.create<T>({ subscribeToField(it) }, Emitter.BackpressureMode.LATEST)

private fun <T> ObservableField<T>.subscribeToField(emitter: Emitter<T>) {
    val observer = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: androidx.databinding.Observable?, propertyId: Int) {
            if (observable == this@subscribeToField) {
                emitter.onNext(this@subscribeToField.get())
            }
        }
    }
    this.addOnPropertyChangedCallback(observer)

    // Unsubscribing removes the callback, so the field stops holding the emitter.
    emitter.setCancellation { this.removeOnPropertyChangedCallback(observer) }
}

fun Subscription.addTo(subscription: CompositeSubscription) {
    subscription.add(this)
}
