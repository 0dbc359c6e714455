/*
 * Keeps text in a char array with a movable gap, so repeated edits near one spot shift only the
 * chars between the old and new gap position. The text is buffer[0, gapStart) followed by
 * buffer[gapEnd, capacity); every index passed in is a text position, not an array position.
 * replace grows the gap if needed, moves it over the replaced range, then writes the new chars at
 * gapStart.
 */
package editor.ime

/**
 * The given array is used directly as storage, and the gap must satisfy 0 <= initGapStart <=
 * initGapEnd <= initBuffer.size.
 */
internal class GapBuffer(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {

    private var capacity: Int = initBuffer.size
    private var buffer: CharArray = initBuffer
    private var gapStart: Int = initGapStart
    private var gapEnd: Int = initGapEnd

    /** Moves the gap so that it covers [start, end), dropping the chars in that range. */
    private fun delete(start: Int, end: Int) {
        val oldGapStart = gapStart
        // Range wholly before the gap: chars [end, oldGapStart) slide to just before gapEnd; e.g.
        // gap [5,8), delete(2,4) copies one char to index 7, leaving gap [2,7).
        if (start < oldGapStart && end <= oldGapStart) {
            val moveLength = oldGapStart - end
            buffer.copyInto(buffer, gapEnd - moveLength, end, oldGapStart)
            gapStart = start
            gapEnd -= moveLength
        } else if (start < oldGapStart && end >= oldGapStart) {
            gapEnd = end + this.length()
            gapStart = start
        } else {
            // Range after the gap: text positions become array indices by adding the gap size, and
            // chars between the old gapEnd and the range are copied back to gapStart.
            val startInBuffer = start + this.length()
            val endInBuffer = end + this.length()
            val oldGapEnd = gapEnd
            buffer.copyInto(buffer, gapStart, oldGapEnd, startInBuffer)
            gapStart += startInBuffer - oldGapEnd
            gapEnd = endInBuffer
        }
    }

    /** Size of the gap. */
    private fun length(): Int {
        return gapEnd - gapStart
    }

    /** Grows the buffer by doubling until the gap can hold [requestSize] chars. */
    private fun ensureGapSize(requestSize: Int) {
        // replace may pass zero or a negative size when the new text is not longer than the range
        // removed.
        if (requestSize <= this.length()) {
            return
        }
        val necessarySpace = requestSize - this.length()
        var newCapacity = capacity
        do {
            // Doubles until the added space covers the shortfall; e.g. capacity 8, gap 1, request
            // 5 needs 4, and 16 gives 8 more.
            newCapacity *= 2
        } while (newCapacity - capacity < necessarySpace)
        val newBuffer = CharArray(newCapacity)
        buffer.copyInto(newBuffer, 0, 0, gapStart)
        val oldGapEnd = gapEnd
        val tailLength = capacity - oldGapEnd
        val newGapEnd = newCapacity - tailLength
        // The tail after the gap moves to the end of the new array, so all added space joins the
        // gap.
        buffer.copyInto(newBuffer, newGapEnd, oldGapEnd, tailLength + oldGapEnd)
        buffer = newBuffer
        capacity = newCapacity
        gapEnd = newGapEnd
    }

    fun appendTo(builder: StringBuilder) {
        builder.append(buffer, 0, gapStart)
        builder.append(buffer, gapEnd, capacity - gapEnd)
    }

    fun charAt(index: Int): Char {
        // Indices at or past gapStart skip the gap; e.g. gap [3,6) maps index 4 to buffer[7].
        return if (index < gapStart) {
            buffer[index]
        } else buffer[index - gapStart + gapEnd]
    }

    fun textLength(): Int {
        return capacity - this.length()
    }

    fun replace(start: Int, end: Int, text: String) {
        // Only the net growth is requested, since delete frees end - start chars into the gap;
        // e.g. replace(2,4,"hello") asks for 3.
        ensureGapSize(text.length - (end - start))
        this.delete(start, end)
        putChars(text, buffer, gapStart)
        gapStart += text.length
    }

    override fun toString(): String {
        val builder = StringBuilder()
        this.appendTo(builder)
        return builder.toString()
    }
}
