/*
 * Holds an HTTP status and raw body, parsing the body once at construction into optional title,
 * message and details fields. The details accessors return the details as a JSON array or object,
 * and throw ResponseParseException when they are absent or of the other type. throwIfError turns a
 * failure status into a typed exception: 401 becomes a password mismatch, 503 becomes maintenance,
 * and any other status becomes an HttpException.
 */
package api

import app.util2.AppLogger
import app.util2.JsonUtils
import app.util2.StackTraces
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.HttpURLConnection.HTTP_UNAVAILABLE

class ServerResponse(val status: Int, val body: String?) {
    /**
     * Set in init; all three stay null when the body is empty or is not valid JSON.
     */
    private val title: String?
    private val message: String?
    private val details: Any?

    val isSuccessful: Boolean
        get() = status in HttpStatusRanges.SUCCESS_RANGE

    fun getDetailsArray(): JSONArray {
        if (details == null) {
            throw ResponseParseException("Details array was null")
        }

        return details as? JSONArray ?: throw ResponseParseException("Details was not an array")
    }

    fun getDetailsObject(): JSONObject {
        if (details == null) {
            throw ResponseParseException("Details object was null")
        }

        return details as? JSONObject ?: throw ResponseParseException("Details was not an object")
    }

    /**
     * Returns quietly for any status in the success range and throws for every other status.
     */
    fun throwIfError() {
        if (isSuccessful) {
            return
        }

        when {
            // The server message is passed through, so a null message gets the exception's default
            // prompt.
            status == HTTP_UNAUTHORIZED -> {
                val exception = PasswordMismatchException(message)
                StackTraces.trimStackTrace(exception, 1)
                throw exception
            }
            status == HTTP_UNAVAILABLE -> {
                val exception = MaintenanceException()
                StackTraces.trimStackTrace(exception, 1)
                throw exception
            }
            else -> {
                // Any other failure status, such as 404 or 500, keeps its code and the server
                // message.
                val exception = HttpException(status, message)
                StackTraces.trimStackTrace(exception, 1)
                throw exception
            }
        }
    }

    override fun toString(): String {
        return "ServerResponse(status=$status, title=$title, message=$message, details=$details)"
    }

    init {
        // An empty body is expected only for 204 No Content, so only other statuses log an error.
        val json = if (body.isNullOrEmpty()) {
            if (status != HTTP_NO_CONTENT) {
                AppLogger.error("Server returned empty body")
            }

            null
        } else {
            try {
                // Malformed JSON is logged and then treated like an empty body, so construction
                // never fails on a bad body.
                JsonUtils.decodeObject(JSONObject(body))
            } catch (e: JSONException) {
                AppLogger.error("Failed to parse server response to JSON")
                AppLogger.verbose(e.message)
                null
            }
        }

        title = json?.opt("Title")?.toString()
        message = json?.opt("Message")?.toString()
        details = json?.opt("Details")
    }

    companion object {
    }
}
