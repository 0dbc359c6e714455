package app.viewmodel2

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Shares this scope's context, so closing the result cancels this scope too.
 */
fun CoroutineScope.asCloseable() = CloseableCoroutineScope(this)


/**
 * Creates a [CloseableCoroutineScope] on the immediate main dispatcher with a [SupervisorJob].
 */
fun createMainCloseableScope(): CloseableCoroutineScope {
    // falls back to an empty context when no main dispatcher is available
    return CloseableCoroutineScope(try {
        // Whichever context is picked gets a fresh SupervisorJob, so one failing child does not
        // cancel its siblings.
        Dispatchers.Main.immediate
    } catch (_: NotImplementedError) {
        EmptyCoroutineContext
    } catch (_: IllegalStateException) {
        EmptyCoroutineContext
    } + SupervisorJob())
}
