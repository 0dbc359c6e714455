/*
 * Bridges data-binding field change callbacks to an Rx emitter by pushing the field's current
 * value.
 */
package app.util2

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import rx.Emitter

internal class PropertyChangeListener<T>(private val observable: ObservableField<T>, private val emitter: Emitter<T>)
  : Observable.OnPropertyChangedCallback() {
  override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
    // Callbacks from any other sender are ignored.
    if (sender == observable) emitter.onNext(observable.get())
  }
}
