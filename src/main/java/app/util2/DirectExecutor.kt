/*
 * Runs each command at once on the calling thread, without queueing.
 */
package app.util2

import java.util.concurrent.Executor

object DirectExecutor : Executor {
  override fun execute(command: Runnable) = command.run()
}
