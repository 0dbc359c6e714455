/*
 * Copies text[startIndex, endIndex) into destination from destinationOffset using
 * java.lang.String.getChars.
 */
package editor.ime

internal fun getChars(text: String, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    (text as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
}
