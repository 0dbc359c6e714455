/*
 * Contract for the receiver of IME traffic: key events, cursor-update requests, editor actions and
 * edit-command batches, with attachConnection supplying the connection.
 */
package editor.ime

import android.view.KeyEvent

interface InputHandler {
    fun sendKeyEvent(event: KeyEvent)

    fun attachConnection(inputConnection: ImeInputConnection)

    fun requestCursorUpdates(
        immediate: Boolean,
        monitor: Boolean,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean,
    )

    fun performEditorAction(imeAction: Int)

    fun applyEditCommands(editCommands: List<EditCommand>)
}
