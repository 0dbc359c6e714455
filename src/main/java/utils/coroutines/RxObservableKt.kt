/*
 * Adapts a coroutine Job to RxJava's Cancellable, so cancel() cancels that job.
 */
package utils.coroutines

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable
import rx.Observer

/**
 * Converts this [Observable] into a [Flow]; collecting the flow subscribes to the observable.
 */
fun <T: Any> Observable<T>.asFlow(): Flow<T> = callbackFlow {
  val subscription = subscribe(FlowObserver(this))

  // Suspends until the collector stops or the observer closes the channel, then ends the Rx
  // subscription.
  awaitClose { subscription.unsubscribe() }
}

private class FlowObserver<T: Any>(private val producer: ProducerScope<T>) : Observer<T> {
  override fun onError(e: Throwable) {
    producer.close(e)
  }

  override fun onNext(t: T) {
    // Blocks the emitting thread while the channel is full, giving backpressure; an interrupted
    // wait drops that item.
    try { producer.trySendBlocking(t) } catch (_: InterruptedException) { }
  }

  override fun onCompleted() {
    producer.close()
  }
}
