package utils.coroutines

import kotlinx.coroutines.Job
import rx.functions.Cancellable

/**
 * Lets an Rx emitter cancel a coroutine [Job] when its subscriber unsubscribes.
 */
class JobCancellable(private val job: Job): Cancellable {
  override fun cancel() {
    job.cancel()
  }
}
