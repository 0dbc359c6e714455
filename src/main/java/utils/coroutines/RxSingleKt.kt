@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Single
import rx.SingleEmitter
import rx.SingleSubscriber
import rx.plugins.RxJavaHooks
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Await the result of [Single] without blocking a thread.
 */
suspend fun <T> Single<T> .awaitSingle(): T = suspendCancellableCoroutine { continuation ->
  val subscription = subscribe(
    object : SingleSubscriber<T>() {
      override fun onSuccess(value: T) {
        continuation.resume(value)
      }

      override fun onError(error: Throwable) {
        continuation.resumeWithException(error)
      }
    }
  )
  // If the awaiting coroutine is cancelled, the subscription to the Single is dropped.
  continuation.invokeOnCancellation { subscription.unsubscribe() }
}

/**
 * Reports an exception that could not be delivered to the subscriber, ignoring cancellations.
 */
fun handleUndeliverableException(cause: Throwable, context: CoroutineContext) {
  // Cancellation is how the coroutine ends on unsubscribe, so it is not reported as an error.
  if (cause is CancellationException) return
  try {
    // If the RxJava error hook itself throws, both errors go to the coroutine exception handler.
    RxJavaHooks.onError(cause)
  } catch (e: Throwable) {
    cause.addSuppressed(e)
    handleCoroutineException(context, cause)
  }
}

/**
 * Creates Single that will run a given [block] in a coroutine.
 * Every time the returned Single is subscribed, it starts a new coroutine in the specified [context].
 * Unsubscribing from the resulting `Single` cancels the originating coroutine with a [CancellationException].
 *
 * Coroutine context can be specified with [context] argument.
 * If the context does not have any dispatcher nor any other [ContinuationInterceptor], then [Dispatchers.Default] is used.
 * Method throws [IllegalArgumentException] if provided [context] contains a [Job] instance.
 *
 * Calls to [SingleEmitter.onSuccess] or [SingleEmitter.onError] are forbidden from inside the [block].
 */
fun <T : Any> createSingle(
  context: CoroutineContext = EmptyCoroutineContext,
  block: suspend CoroutineScope.() -> T
): Single<T> {
  // The coroutine's lifetime is tied to the subscription through the emitter's cancellable, so a
  // caller-supplied Job is rejected.
  require(context[Job] === null) { "Single context cannot contain job in it. " +
      "It's lifecycle should be managed via Disposable handle. Had $context" }
  return Single.fromEmitter<T> { emitter ->
    subscribeSingle<T>(context, block, emitter)
  }
}

private fun <T : Any> subscribeSingle(
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> T,
  emitter: SingleEmitter<T>
) {
  // GlobalScope adds no Job. The default dispatcher is added when [context] has none.
  val newContext = GlobalScope.newCoroutineContext(context)
  val coroutine = SubscriberCoroutine(newContext, emitter)
  // Set before start, so an unsubscribe that comes while the coroutine is starting still cancels
  // it.
  emitter.setCancellation(JobCancellable(coroutine))
  // Runs on every subscription, so each subscriber gets its own coroutine running [block].
  coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
