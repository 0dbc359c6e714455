package app.util2

internal class PropertyChangeListener<T>(private val observable: androidx.databinding.l_2<T>, private val emitter: vc.c_2<T>)
  : androidx.databinding.j_2.a_2() {
  override fun d(sender: androidx.databinding.j_2?, propertyId: Int) {
    // Callbacks from any other sender are ignored. The field's current value is emitted, not
    // propertyId.
    if (sender == observable) emitter.f(observable.i())
  }
}
