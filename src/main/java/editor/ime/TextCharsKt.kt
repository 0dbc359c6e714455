/*
 * putChars copies all of text into destination starting at destinationOffset, which needs room for
 * text.length chars.
 */
package editor.ime

private fun putCharsImpl(text: String, destination: CharArray, destinationOffset: Int) {
    getChars(text, destination, destinationOffset, 0, text.length)
}

internal fun putChars(text: String, destination: CharArray, destinationOffset: Int) {
    putCharsImpl(text, destination, destinationOffset)
}
