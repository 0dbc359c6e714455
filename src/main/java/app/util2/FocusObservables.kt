package app.util2

import android.view.View
import vc.e_2
import vc.l_2

object FocusObservables {
    @JvmStatic
    fun observeFocus(view: View): e_2<Boolean> {
        return e_2.o(FocusOnSubscribe(view))
    }
}

private class FocusOnSubscribe(private val view: View) : e_2.a_2<Boolean> {
    override fun d(subscriber: l_2<in Boolean>) {
        val onFocusListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!subscriber.d()) {
                subscriber.f(hasFocus)
            }
        }

        // Cleanup sets the view's focus listener to null, so it also removes any listener set
        // after this one.
        subscriber.a(object : wc.a_2() {
            override fun a() =
                view.setOnFocusChangeListener(null)
        })

        // A view holds only one focus listener, so this replaces any listener already set on it.
        view.onFocusChangeListener = onFocusListener
        subscriber.f(view.hasFocus())
    }
}
