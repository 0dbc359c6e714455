/*
 * Inline Int wrapper naming IME action codes without allocating; the companion holds eight known
 * codes, and toString names each, returning "Invalid" for any other Int.
 */
package editor.ime

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val DefaultValue: ImeAction = ImeAction(1)
        val NoneValue: ImeAction = ImeAction(0)
        val GoValue: ImeAction = ImeAction(2)
        val SearchValue: ImeAction = ImeAction(3)
        val SendValue: ImeAction = ImeAction(4)
        val PreviousValue: ImeAction = ImeAction(5)
        val NextValue: ImeAction = ImeAction(6)
        val DoneValue: ImeAction = ImeAction(7)
    }

    override fun toString(): String {
        // Comparison is by the wrapped Int, so a separately built ImeAction(3) still prints
        // "Search".
        return when (this) {
            NoneValue -> "None"
            DefaultValue -> "Default"
            GoValue -> "Go"
            SearchValue -> "Search"
            SendValue -> "Send"
            PreviousValue -> "Previous"
            NextValue -> "Next"
            DoneValue -> "Done"
            else -> "Invalid"
        }
    }
}
