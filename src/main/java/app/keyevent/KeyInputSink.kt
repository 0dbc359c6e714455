package app.keyevent

import android.view.KeyEvent
import g1.j_2

interface KeyInputSink : j_2 {
    /**
     * Receives raw Android events; the Boolean result goes back to the caller.
     */
    fun onPreviewKey(event: KeyEvent): Boolean
    fun onKey(event: KeyEvent): Boolean
}
