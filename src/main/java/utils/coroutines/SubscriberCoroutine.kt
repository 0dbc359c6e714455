@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package utils.coroutines

import kotlinx.coroutines.AbstractCoroutine
import rx.SingleEmitter
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that delivers its result or failure to a [SingleEmitter].
 */
internal class SubscriberCoroutine<T>(
  parentContext: CoroutineContext,
  private val subscriber: SingleEmitter<T>
) : AbstractCoroutine<T>(parentContext, false, true) {

  /**
   * If onError throws, that error is attached to the cause. Only then is the cause reported,
   * unless it is a cancellation.
   */
  override fun onCancelled(cause: Throwable, handled: Boolean) {
    try {
      subscriber.onError(cause)
    } catch (e: Throwable) {
      cause.addSuppressed(e)
      handleUndeliverableException(cause, context)
    }
  }

  override fun onCompleted(value: T) {
    try {
      subscriber.onSuccess(value)
    } catch (e: Throwable) {
      // The value could not be delivered, so the error is reported instead of thrown out of
      // completion.
      handleUndeliverableException(e, context)
    }
  }
}
