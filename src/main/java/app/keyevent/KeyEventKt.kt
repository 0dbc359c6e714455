/*
 * Adapts an Android KeyEvent to Compose key terms: its key code becomes a Key through
 * keyFromNativeCode, its action becomes a KeyEventType, and the character and modifier getters
 * pass straight through.
 */
package app.keyevent

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType

internal fun KeyEvent.toKey(): Key = keyFromNativeCode(keyCode)

/**
 * Any action other than down or up maps to Unknown.
 */
internal val KeyEvent.keyEventType: KeyEventType
    get() = when (action) {
        KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

internal val KeyEvent.utf16CodePoint: Int
    get() = unicodeChar

internal val KeyEvent.altPressed: Boolean
    get() = isAltPressed

internal val KeyEvent.ctrlPressed: Boolean
    get() = isCtrlPressed

internal val KeyEvent.shiftPressed: Boolean
    get() = isShiftPressed
