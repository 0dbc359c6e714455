package app.util2

import androidx.databinding.ObservableField
import rx.subscriptions.CompositeSubscription
import rx.Emitter
import rx.Observable
import rx.Subscription

/** Adds this subscription to the given [subscriptions]. */
fun Subscription.addTo(subscriptions: CompositeSubscription) = subscriptions.add(this)

/** Emits the value of this field whenever it changes. */
fun <T> ObservableField<T>.toObservable(): Observable<T> {
  // No initial value is emitted. Only changes reported after subscribing are emitted.
  return Observable.create({ e -> e.observeProperty(this) }, Emitter.BackpressureMode.LATEST)
}

private fun <T> Emitter<T>.observeProperty(observable: ObservableField<T>) {
  // The listener instance is kept so that the same object can be removed again in the cleanup.
  val listener = PropertyChangeListener(observable, this)
  observable.addOnPropertyChangedCallback(listener)
  setCancellation { observable.removeOnPropertyChangedCallback(listener) }
}
