/*
 * Turns a view's focus changes into an Observable that emits the current focus state on subscribe
 * and then each change.
 */
package app.util2

import android.view.View
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

object FocusObservables {
    @JvmStatic
    fun observeFocus(view: View): Observable<Boolean> {
        return Observable.create(FocusOnSubscribe(view))
    }
}

private class FocusOnSubscribe(private val view: View) : Observable.OnSubscribe<Boolean> {
    override fun call(subscriber: Subscriber<in Boolean>) {
        val onFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(hasFocus)
            }
        }

        // The cleanup is registered before the listener is installed. Unsubscribing clears the
        // view's focus listener on the main thread, and installing one replaces any listener the
        // view already had.
        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() =
                view.setOnFocusChangeListener(null)
        })

        view.onFocusChangeListener = onFocusListener
        subscriber.onNext(view.hasFocus())
    }
}
