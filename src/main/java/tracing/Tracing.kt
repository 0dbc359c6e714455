package tracing

import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.SpanStatus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Carries the current tracing span in a coroutine context. */
open class SpanContextElement(val span: ISpan) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<SpanContextElement>
}

/** Continues a coroutine under [span]. */
class SpanContinuation(span: ISpan) : SpanContextElement(span)

/** Runs a coroutine under the transaction [transaction]. */
class SentryCoroutineContext(transaction: ITransaction) : SpanContextElement(transaction)

/** Marks [transaction] as failed with an exception that escapes the coroutine. */
class SentryCoroutineExceptionHandler(
    private val transaction: ITransaction
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        transaction.throwable = exception
        transaction.status = SpanStatus.INTERNAL_ERROR
    }
}

fun spanOrNull(context: CoroutineContext): ISpan? = context[SpanContextElement]?.span

fun currentSpan(context: CoroutineContext): ISpan? = spanOrNull(context)
