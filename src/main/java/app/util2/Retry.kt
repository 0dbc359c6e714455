package app.util2

import java.util.Random

object Retry {
  /** A [Runnable]-like interface which is used for [retry]. */
  interface Task {
    /** Actual task code which will be run and retried on failure. */
    fun run(): Boolean
  }

  /** Runs [task] up to [maxAttempts] times, waiting a jittered and doubling backoff between attempts. */
  @JvmStatic
  fun retry(maxAttempts: Int, backoffMillis: Long, task: Task): Boolean {
    // This adds half the backoff plus a fraction below 1, truncated. For example, 100 ms starts at
    // 150 ms.
    var currentBackoffMillis = backoffMillis + (0.5 * backoffMillis + Random().nextFloat()).toInt()

    // A maxAttempts below 1 runs nothing and returns false.
    for (attempts in 1..maxAttempts) {
      if (task.run()) {
        return true
      } else {
        // There is no sleep after the last failed attempt.
        if (attempts < maxAttempts) {
          try {
            Thread.sleep(currentBackoffMillis)
          } catch (ignored: InterruptedException) {
            // Give up when interrupted
            return false
          }
        }
        currentBackoffMillis *= 2
      }
    }
    return false
  }
}
