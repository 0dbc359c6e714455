package app.keyevent

import android.view.KeyEvent
import g1.j_2

interface KeyEventListener : j_2 {
    /**
     * Both methods receive the raw Android event, not a converted Key.
     */
    fun onPreviewKeyEvent(event: KeyEvent): Boolean
    fun onKeyEvent(event: KeyEvent): Boolean
}
