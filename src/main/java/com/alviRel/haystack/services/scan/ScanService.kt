/*
 * Wraps two operations as suspend functions that return a Result instead of throwing for the
 * handled cases. convert turns a contact item into a Card by bridging ItemService's ResultReceiver
 * callback into a coroutine with suspendCancellableCoroutine. scan runs an injected ScanStrategy
 * over the candidate's stored images and writes the resulting vCard text back onto the candidate.
 * It does this inside a Sentry transaction that is closed in a finally block, and known failures
 * are mapped to CardDetailsView or ScanError values.
 */
package com.alviRel.haystack.services.scan

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.haystack.edit.ItemService
import app.model.Card
import app.model.ContactItem
import app.util2.AppLogger
import app.util2.Result
import app.util2.toPlainText
import api.ApiException
import api.PasswordMismatchException
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import tracing.SentryCoroutineContext
import tracing.SentryCoroutineExceptionHandler
import app.messages.CardDetailsView
import javax.inject.Provider
import scan.ScanError
import scan.ScanException
import scan.ScanStrategy
import scan.ScanStrategyTookTooLongException
import scan.ScanStrategyProcessingException
import scan.ScanStrategyServiceException

class ScanService(
    private val context: Application,
    private val strategyProvider: Provider<ScanStrategy>,
    private val itemService: ItemService
) {
    suspend fun convert(candidate: ContactItem): Result<ConvertedItem, CardDetailsView> {
        return suspendCancellableCoroutine { continuation ->
            val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
                // Runs on the main thread through the Handler, and every branch resumes the
                // suspended convert call with a Result.
                override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                    if (resultData.getBoolean("didSucceeded")) {
                        val card = resultData.getSerializable("card") as Card
                        // On success the serialized Card is returned with needsSecurityCheck left
                        // false.
                        continuation.resume(Result.success(ConvertedItem(card, false)))
                    } else {
                        // Failure reason codes: 1 = connection problem, 11 = security check required
                        when (resultData.getInt("reasonForFailure")) {
                            1 -> {
                                continuation.resume(Result.failure(CardDetailsView.FAILURE_CONNECTION_PROBLEM))
                            }
                            // Reason 11 still carries a Card, so it is reported as a success with
                            // the security-check flag set rather than as a failure.
                            11 -> {
                                val card = resultData.getSerializable("card") as Card
                                continuation.resume(Result.success(ConvertedItem(card, true)))
                            }
                            else -> {
                                // Any other code ends up here, including a missing key, because
                                // Bundle.getInt returns 0 when the key is absent.
                                continuation.resume(Result.failure(CardDetailsView.FAILURE_GENERAL))
                            }
                        }
                    }
                }
            }

            // If addCandidate fails up front, convert resumes at once with a general failure
            // instead of waiting for the receiver.
            val operationResult = itemService.addCandidate(candidate, receiver)
            if (operationResult.isFailure) {
                continuation.resume(Result.failure(CardDetailsView.FAILURE_GENERAL))
            }
        }
    }

    suspend fun scan(candidate: ContactItem): Result<ContactItem, ScanError> {
        // The decision is sampled=true at rate 1.0, so every scan transaction is recorded.
        val options = TracesSamplingDecision(true, 1.0)
        val tx = Sentry.startTransaction(TransactionContext("scan", "function", options))
        return withContext(SentryCoroutineContext(tx) + SentryCoroutineExceptionHandler(tx)) {
            try {
                val strategy = strategyProvider.get()
                // The strategy's name is tagged on the transaction, so traces can be grouped by
                // strategy.
                tx.setTag("strategy", strategy.name)

                val path = context.getDir("", Context.MODE_PRIVATE)
                // Each stored path is appended to the private directory's absolute path with no
                // separator added, so an entry like "/a.jpg" becomes dir + "/a.jpg".
                val absoluteImagePaths = candidate.scanImagePaths.map { path.absolutePath + it }
                try {
                    val imageLanguages = candidate.scanLanguages
                    val vCard = strategy.scan(absoluteImagePaths, imageLanguages)
                    // The candidate is changed in place and that same object is returned.
                    candidate.setVCard(vCard.toPlainText())
                    Result.success(candidate)
                } catch (exception: ScanException) {
                    tx.status = SpanStatus.INTERNAL_ERROR
                    // Each ScanException subtype maps to exactly one ScanError.
                    val error: ScanError = when (exception) {
                        is ScanStrategyTookTooLongException -> ScanError.TOOK_TO_LONG
                        is ScanStrategyProcessingException -> ScanError.PROCESSING_FAILURE
                        is ScanStrategyServiceException -> ScanError.SERVICE_ERROR
                    }
                    Result.failure(error)
                } catch (e: PasswordMismatchException) {
                    AppLogger.errorWithException("Scan failed", e)
                    tx.status = SpanStatus.INTERNAL_ERROR
                    Result.failure(ScanError.SERVICE_ERROR)
                } catch (e: ApiException) {
                    tx.status = SpanStatus.INTERNAL_ERROR
                    AppLogger.errorWithException("Scan failed", e)
                    Result.failure(ScanError.CONNECTION)
                }
            } finally {
                // Finishing here closes the transaction on success, on a mapped failure, and on
                // any uncaught exception.
                tx.finish()
            }
        }
    }

    data class ConvertedItem(val card: Card, val needsSecurityCheck: Boolean = false)
}
