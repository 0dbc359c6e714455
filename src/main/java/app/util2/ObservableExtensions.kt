package app.util2

/** Adds this subscription to the given [subscriptions]. */
fun vc.m_2.addTo(subscriptions: Mc.b_2) = subscriptions.a(this)

/** Emits the value of this field whenever it changes. */
fun <T> androidx.databinding.l_2<T>.toObservable(): vc.e_2<T> {
  // No initial value is emitted. Only changes reported after subscribing are emitted.
  return vc.e_2.n({ e -> e.observeProperty(this) }, vc.c_2.a_2.LATEST)
}

private fun <T> vc.c_2<T>.observeProperty(observable: androidx.databinding.l_2<T>) {
  // The listener instance is kept so that the same object can be removed again in the cleanup.
  val listener = PropertyChangeListener(observable, this)
  observable.b(listener)
  e { observable.f(listener) }
}
