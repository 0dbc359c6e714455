/*
 * Starts and fetches scans through Api, each call inside its own "http.client" tracing child span.
 * createScan uploads one or two image files as multipart parts with language codes and returns an
 * Idle Scan keyed by the returned scan id. getScan fetches by numeric id and converts the response
 * details with toScan. Each span's parent is the coroutine's span, else Sentry's current span,
 * else a no-op span. The span is installed in the coroutine context for nested calls, and Api
 * failures are returned unchanged.
 */
package scan

import api.Api
import api.ApiException
import app.model.Language
import app.scan.model.ScanUploadOptions
import app.util2.Result
import io.sentry.NoOpSpan
import io.sentry.Sentry
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection
import kotlin.coroutines.coroutineContext
import tracing.SpanContextElement
import tracing.currentSpan
import tracing.spanOrNull

class ScanClient(
  private val api: Api
) {

  suspend fun createScan(filePaths: List<String>, languages: Set<Language>): Result<Scan, ApiException> {
    // Accepts one or two paths: index 0 is the front image and index 1 the optional back. Three
    // paths throw IllegalArgumentException before any span starts.
    require(filePaths.size in 1..< 3) { "filePaths must have size of 1 or 2" }

    val span = (spanOrNull(coroutineContext) ?: Sentry.getSpan() ?: NoOpSpan.getInstance())
      .startChild("http.client")
      .also { it.setDescription("ScanClient.createScan()") }

    return withContext(SpanContextElement(span)) {
      try {
        val frontImage = File(filePaths[0])
        val backImage = filePaths.getOrNull(1)?.let { File(it) }

        currentSpan(coroutineContext)?.setTag("ocr_engine", "default")

        val uploadScanRequest = ScanUploadOptions(languages.map { it.code })

        val uploadScanJob = api.uploadScan(
          uploadScanRequest,
          buildPart(frontImage, "frontImage"),
          backImage?.let { buildPart(it, "backImage") }
        )

        // A new scan starts out idle; failures are passed on unchanged
        when (uploadScanJob) {
          is Result.Success -> Result.Success(
            Scan(
              uploadScanJob.value.details.scanId.toString(),
              Scan.ScanResult.Idle
            )
          )
          is Result.Failure -> uploadScanJob
        }
      } finally {
        // Runs on success, exception or cancellation, so the child span always ends.
        span.finish()
      }
    }
  }

  suspend fun getScan(id: String): Result<Scan, ApiException> {
    val span = (spanOrNull(coroutineContext) ?: Sentry.getSpan() ?: NoOpSpan.getInstance())
      .startChild("http.client")
      .also { it.setDescription("ScanClient.getScan()") }

    return withContext(SpanContextElement(span)) {
      try {
        // A non-numeric id such as "abc" makes toLong throw NumberFormatException, which
        // propagates after the finally block ends the span.
        when (val scan = api.getScan(id.toLong())) {
          is Result.Success -> Result.Success(scan.value.details.toScan())
          is Result.Failure -> scan
        }
      } finally {
        span.finish()
      }
    }
  }

  companion object {
    /**
     * The content type is guessed from the file extension. With no guess, the body's media type is
     * null.
     */
    private fun buildPart(file: File, partName: String): MultipartBody.Part = MultipartBody.Part.createFormData(
      partName,
      file.name,
      file.asRequestBody(URLConnection.guessContentTypeFromName(file.name)?.toMediaType())
    )
  }
}
