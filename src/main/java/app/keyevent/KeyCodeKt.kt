package app.keyevent

import androidx.compose.ui.input.key.Key

// The Android key code is kept in the upper 32 bits of the key value.
internal fun keyFromNativeCode(nativeKeyCode: Int): Key = Key(nativeKeyCode.toLong() shl 32)

/**
 * Reverses keyFromNativeCode; the lower 32 bits are dropped.
 */
internal val Key.nativeKeyCodeOf: Int
    get() = (keyCode shr 32).toInt()
