/*
 * Closes the resource, letting runtime exceptions propagate while discarding checked ones.
 */
package io.intercom.android.sdk.utilities

import java.io.Closeable

internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
        // ignored
    }
}
