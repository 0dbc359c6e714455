package app.util2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import vc.i_2

val <T> Task<T>.asObservable: i_2<T>
    get() {
        // A finished task is converted at once, without registering a listener.
        if (isComplete) {
            val exception = exception
            // The exception is checked first. A cancelled task has none, so cancellation is
            // reported as a CancellationException.
            return if (exception == null) {
                if (isCanceled) {
                    i_2.h(CancellationException("Task $this was cancelled normally."))
                } else {
                    i_2.l(result)
                }
            } else {
                i_2.h(exception)
            }
        } else {
            return i_2.c { k ->
                addOnCompleteListener(DirectExecutor) { task ->
                    if (k.d()) {
                        return@addOnCompleteListener
                    }
                    val exception = task.exception
                    if (exception == null) {
                        if (task.isCanceled) {
                            // $this is the receiver Task, which is the same object as the task
                            // passed to the listener.
                            k.b(CancellationException("Task $this was cancelled normally."))
                        } else {
                            k.c(this.result)
                        }
                    } else {
                        k.b(exception)
                    }
                }
            }
        }
    }
