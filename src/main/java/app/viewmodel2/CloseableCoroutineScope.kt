/*
 * Adapts a coroutine context into a scope that can be closed as an AutoCloseable. Closing it
 * cancels the Job in that context, which also cancels a scope built from the same context.
 */
package app.viewmodel2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {
    constructor(coroutineScope: CoroutineScope): this(coroutineScope.coroutineContext)

    override fun close() {
        coroutineContext.cancel()
    }
}
