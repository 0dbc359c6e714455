/*
 * Adapts a Play services Task into an rx Single. If the task has already completed, the Single
 * emits at once; otherwise it emits when the task's completion listener fires.
 */
package app.util2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import rx.Single

val <T> Task<T>.asObservable: Single<T>
    get() {
        if (isComplete) {
            // An exception takes precedence over cancellation; a cancelled task without an
            // exception becomes a CancellationException.
            val exception = exception
            return if (exception == null) {
                if (isCanceled) {
                    Single.error(CancellationException("Task $this was cancelled normally."))
                } else {
                    Single.just(result)
                }
            } else {
                Single.error(exception)
            }
        } else {
            return Single.create { k ->
                addOnCompleteListener(DirectExecutor) { task ->
                    if (k.isUnsubscribed()) {
                        return@addOnCompleteListener
                    }
                    val exception = task.exception
                    if (exception == null) {
                        if (task.isCanceled) {
                            k.onError(CancellationException("Task $this was cancelled normally."))
                        } else {
                            k.onSuccess(this.result)
                        }
                    } else {
                        k.onError(exception)
                    }
                }
            }
        }
    }
