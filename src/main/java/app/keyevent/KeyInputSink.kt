/*
 * A Compose node taking raw Android key events in preview and main passes.
 */
package app.keyevent

import android.view.KeyEvent
import androidx.compose.ui.node.DelegatableNode

interface KeyInputSink : DelegatableNode {
    fun onPreviewKey(event: KeyEvent): Boolean
    fun onKey(event: KeyEvent): Boolean
}
