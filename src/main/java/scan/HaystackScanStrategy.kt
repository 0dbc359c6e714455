/*
 * Creates a scan through the client, then polls its status once per second until it succeeds,
 * fails, errors or 40 seconds pass. performOCR starts the scan and wraps the polling loop in the
 * timeout. Each loop pass sleeps inside a traced child span, fetches the scan, and returns the
 * vCard from a successful result rendered as plain text. Up to four NoInternetException results
 * are tolerated; the fifth is rethrown.
 */
package scan

import api.NoInternetException
import app.model.Language
import app.util2.AppLogger
import app.util2.Result
import app.util2.Result.Companion.getOrThrow
import app.util2.toPlainText
import io.sentry.NoOpSpan
import io.sentry.Sentry
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import tracing.SpanContinuation
import tracing.currentSpan

class HaystackScanStrategy(
    private val client: ScanClient,
) : ScanStrategy {
    private val timeout = 40.seconds
    private val pollDelay = 1.seconds
    override val name: String = "Haystack"

    @Throws(ScanTimeoutException::class)
    override suspend fun performOCR(filePaths: List<String>, languages: Set<Language>): String {
        // A creation failure is thrown here, before the timeout starts, so creation time does not
        // count against the 40 seconds.
        val scan = client.createScan(filePaths, languages).getOrThrow()
        // The polling loop only ends by returning a String or throwing, so a null here can only
        // mean the timeout expired.
        return withTimeoutOrNull(timeout) {
            pollScanUntilSuccess(scan)
        } ?: throw ScanTimeoutException()
    }

    private suspend fun pollScanUntilSuccess(scan: Scan): String {
        var count = 0
        // This count is never reset after a successful poll: the 1st to 4th NoInternetException
        // give counts 1 to 4, which are below 5, and the 5th is thrown.
        var noInternetErrorCount = 0

        while (true) {
            // Wait before each status check, traced as a child span
            val parentSpan = currentSpan(coroutineContext)
                ?: Sentry.getSpan()
                ?: NoOpSpan.getInstance()

            // The parent is taken from the coroutine context first, then from Sentry, and falls
            // back to a no-op span.
            val span = parentSpan.startChild("function.sleep")
            span.setDescription("delay")
            withContext(SpanContinuation(span)) {
                try {
                    delay(pollDelay)
                } finally {
                    // The finally block closes the span even when the timeout cancels the delay.
                    span.finish()
                }
            }

            count += 1
            AppLogger.debug("Checking scan status, attempt $count")

            // A tolerated error yields null, which skips the state check and goes straight to the
            // next wait.
            val response = when (val result = client.getScan(scan.id)) {
                is Result.Success -> result.value
                is Result.Failure -> {
                    val error = result.takeError()
                    // Tolerate the first few of these errors and keep polling
                    if (error is NoInternetException && ++noInternetErrorCount < 5) null else throw error
                }
            }
            if (response != null) {
                AppLogger.debug("Scan status: ${response.state}")
                when (val result = response.state) {
                    is Scan.ScanResult.Success -> {
                        return result.details.convertResults().toPlainText()
                    }

                    is Scan.ScanResult.Failure -> throw ScanFailedException("Scan finished with failure: ${result.failure}")
                    is Scan.ScanResult.Error -> throw ScanNotFinishedException("Scan did not finish: ${result.error}")
                    // Idle leaves the loop running, so only the outer timeout stops an endless
                    // idle state.
                    Scan.ScanResult.Idle -> {
                        // Scan hasn't finished yet, wait
                    }
                }
            }
        }
    }
}
