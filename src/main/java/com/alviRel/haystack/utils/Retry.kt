/*
 * Runs a task up to maxAttempts times and returns true on the first success. It sleeps between
 * failures with a doubling delay and returns false when attempts run out or the sleep is
 * interrupted.
 */
package com.alviRel.haystack.utils

import java.util.Random

object Retry {
    interface Task {
        fun run(): Boolean
    }

    @JvmStatic
    fun retry(maxAttempts: Int, baseDelay: Long, task: Task): Boolean {
        // For example, a baseDelay of 100 gives 100 + (50.0 + f).toInt() = 150, since f < 1, and
        // the following waits are 300, 600 and so on.
        var delay = baseDelay.let { it + ((it * 0.5) + Random().nextFloat()).toInt() }
        for (attempt in 1..maxAttempts) {
            if (task.run()) {
                return true
            }
            if (attempt < maxAttempts) try {
                Thread.sleep(delay)
            } catch (ex: InterruptedException) {
                return false
            }
            delay *= 2
        }
        return false
    }

}
