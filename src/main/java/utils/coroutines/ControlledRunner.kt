package utils.coroutines

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

/**
 * Utilities to guarantee that only one coroutine task is running at any point in time.
 */
class ControlledRunner<T> {
  /**
   * The task that is currently running, or null if there is none.
   */
  private val current: AtomicReference<Deferred<T>?> = AtomicReference(null)

  /**
   * Cancels without waiting for the task to finish; the task clears [current] itself once it
   * completes.
   */
  fun cancelPrevious() {
    current.get()?.cancel()
  }

  /**
   * Run [block] that starts by cancelling previously running tasks.
   */
  suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
    // We want to get the result of [current] task and assign the result of [block] to [current] atomically,
    // but it's impossible to do atomically. So we only do it optimistically (making changes without locking
    // and retry the whole thing when there's conflict), which is only corrent because the read (result of [current] task)
    // and write (assigning [current]) only depends on the value of [current].

    current.get()?.cancelAndJoin()

    return coroutineScope {
      // LAZY so [block] does not run until the task is published into [current]; await below
      // starts it.
      val newTask = async(start = CoroutineStart.LAZY) { block() }
      // Clears [current] only while it still holds this task, so a newer task that replaced it is
      // never dropped.
      newTask.invokeOnCompletion { current.compareAndSet(newTask, null) }

      // Atomically ensure the previous task is done, that [current] is now null, and the new task is assigned into it.
      while (!current.compareAndSet(null, newTask)) {
        // Another caller installed a task after the cancel above; cancel it too, wait, and retry.
        current.get()?.cancelAndJoin()
        yield()
      }

      newTask.await()
    }
  }

  /**
   * If any task is currently running, just wait for its result instead of running [block] at the same time.
   * Use this if adding another task is expensive or can violate correctness.
   */
  suspend fun joinPreviousOrRun(block: suspend () -> T): T {
    // A task is already running, so share its result instead of starting [block].
    current.get()
      ?.let { previousTask -> return previousTask.await() }

    return coroutineScope {
      val newTask = async(start = CoroutineStart.LAZY) { block() }
      newTask.invokeOnCompletion { current.compareAndSet(newTask, null) }

      while (!current.compareAndSet(null, newTask)) {
        current.get()
          ?.let { previousTask ->
            newTask.cancel()
            // Another caller won the race, so its result is shared. newTask was never started, so
            // cancelling it runs no work.
            return@coroutineScope previousTask.await()
          }
        yield()
      }

      newTask.await()
    }
  }
}
