package app.util2

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

/**
 * Observable that emits an event when the TextView content has changed.
 */
object TextViewObservable {
  /**
   * Creates an Observable which emits the current text and then an event whenever the TextView
   * content has changed.
   */
  @JvmStatic
  fun textChanges(view: TextView): Observable<CharSequence> {
    return Observable.create(TextChangeOnSubscribe(view))
  }

  private class TextChangeOnSubscribe(private val view: TextView) : Observable.OnSubscribe<CharSequence> {
    override fun call(subscriber: Subscriber<in CharSequence>) {
      val watcher = TextChangeWatcher(subscriber)
      // The removal of the watcher is registered before the watcher is added.
      subscriber.add(object : MainThreadSubscription() {
        protected override fun onUnsubscribe() {
          view.removeTextChangedListener(watcher)
        }
      })
      view.addTextChangedListener(watcher)
      // The current text is emitted once at subscription, before any change happens.
      subscriber.onNext(view.text)
    }

    class TextChangeWatcher(private val subscriber: Subscriber<in CharSequence>) : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                     after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                 count: Int) {
        if (!subscriber.isUnsubscribed()) {
          // Each change emits the whole new text s, not only the changed range.
          subscriber.onNext(s)
        }
      }

      override fun afterTextChanged(s: Editable) {
      }
    }
  }
}
