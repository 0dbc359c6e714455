package settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [block] while the lifecycle is at least in [minState] and cancels it when the lifecycle
 * leaves that state or is destroyed.
 *
 * The lifecycle observer is added and removed on the main thread, so this may be called from any coroutine.
 */
suspend fun Lifecycle.whileInLifecycle(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
) {
    // Rejected because the observer cancels only on ON_DESTROY or on the event derived from
    // minState.
    require(minState != Lifecycle.State.INITIALIZED) {
        "whileInLifecycle cannot start work with the INITIALIZED lifecycle state."
    }
    // Returns without switching to Main when the lifecycle is already below minState.
    if (currentState == Lifecycle.State.DESTROYED || !currentState.isAtLeast(minState)) return

    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            // Re-check: the lifecycle can change while dispatching to Main.
            if (currentState == Lifecycle.State.DESTROYED || !currentState.isAtLeast(minState)) return@withContext

            // Started lazily, so block begins at join, after the observer is registered.
            val children = this@coroutineScope.launch(start = CoroutineStart.LAZY) {
                // Here, join waits for any coroutines that block launches.
                coroutineScope { block() }
            }

            val cancelEvent = Lifecycle.Event.downFrom(minState)
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY || event == cancelEvent) {
                    children.cancel()
                }
            }

            // The finally block removes the observer even when the join is cancelled or block
            // throws.
            try {
                addObserver(observer)
                children.join()
            } finally {
                removeObserver(observer)
            }
        }
    }
}
