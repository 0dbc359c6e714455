package app.util2

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Observable that emits an event when the TextView content has changed.
 */
object TextViewObservable {
  /**
   * Creates an Observable which emits the current text and then an event whenever the TextView
   * content has changed.
   */
  @JvmStatic
  fun textChanges(view: TextView): vc.e_2<CharSequence> {
    return vc.e_2.o(TextChangeOnSubscribe(view))
  }

  private class TextChangeOnSubscribe(private val view: TextView) : vc.e_2.a_2<CharSequence> {
    override fun d(subscriber: vc.l_2<in CharSequence>) {
      val c = TextChangeWatcher(subscriber)
      // The removal of the watcher is registered before the watcher is added.
      subscriber.a(object : wc.a_2() {
        protected override fun a() {
          view.removeTextChangedListener(c)
        }
      })
      view.addTextChangedListener(c)
      // The current text is emitted once at subscription, before any change happens.
      subscriber.f(view.text)
    }

    class TextChangeWatcher(private val subscriber: vc.l_2<in CharSequence>) : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                     after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                 count: Int) {
        if (!subscriber.d()) {
          // Each change emits the whole new text s, not only the changed range.
          subscriber.f(s)
        }
      }

      override fun afterTextChanged(s: Editable) {
      }
    }
  }
}
