package cache

import java.io.IOException
import lc.b0_2
import lc.e_2
import lc.n_2

/**
 * Forwarding sink that reports [IOException]s to [onException] instead of throwing them.
 * After a failure, further writes are skipped.
 */
internal class FaultHidingSink(delegate: b0_2, private val onException: (IOException) -> Unit) : n_2(delegate) {
    /**
     * Once set, this stays true; later data passed to n1 is skipped from the source rather than
     * forwarded.
     */
    private var hasErrors: Boolean = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun n1(source: e_2, byteCount: Long) {
        if (hasErrors) {
            // Consuming the bytes lets the caller carry on as if they were handled, since the
            // error was already reported.
            source.skip(byteCount)
            return
        }
        try {
            super.n1(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}
