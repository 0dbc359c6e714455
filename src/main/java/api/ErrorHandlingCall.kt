package api

import app.util2.Result
import kotlinx.serialization.SerializationException
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.HttpURLConnection.HTTP_UNAVAILABLE
import java.net.SocketTimeoutException

/**
 * A call that handles [IOException] and [ApiException], and wraps the response in a
 * [Result]
 */
class ErrorHandlingCall<T>(
    private val delegate: Call<T>,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : Call<Result<T, ApiException>> {

    override fun cancel() = delegate.cancel()

    // Suspend calls through Retrofit only enqueue, so there is no synchronous path.
    override fun execute(): Response<Result<T, ApiException>> =
        throw UnsupportedOperationException("ErrorHandlingCall doesn't support execute")

    /**
     * Mapped failures reach the caller through onResponse as a successful Retrofit response
     * holding Result.failure.
     */
    override fun enqueue(callback: Callback<Result<T, ApiException>>) = delegate.enqueue(object :
        Callback<T> {
        // SocketTimeoutException is an IOException, so its branch must stay before the IOException
        // branch.
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Provide custom messages for different exceptions that can occur while attempting a Retrofit request
            val customException = when (t) {
                // Pass along any ApiException that is wrapped by an ApiIOException
                is ApiIOException -> t.cause as ApiException

                // Wrap any SocketTimeoutExceptions in a RequestTimeoutException
                is SocketTimeoutException -> RequestTimeoutException(t)

                // Wrap any other IOExceptions in an NetworkException
                is IOException -> NetworkException(t)

                // Handle failures while (de)serializing the request or response
                is SerializationException -> UnknownNetworkException(t)

                // Handle invalid arguments raised while performing the request
                is IllegalArgumentException -> UnknownNetworkException(t)

                // Pass along all other kinds of exceptions
                else -> {
                    // Unmapped throwables reach the caller's onFailure unchanged, so callers still
                    // need that path.
                    callback.onFailure(this@ErrorHandlingCall, t)
                    return
                }
            }

            // Wrapping in Response.success lets callers read the error as a Result value.
            callback.onResponse(this@ErrorHandlingCall, Response.success(
                Result.failure(customException)
            ))
        }

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            val wrappedResponse = when {

                // "...null if the response was unsuccessful."
                response.isSuccessful -> {
                    // A successful response can have a null body, for example 204; this becomes a
                    // failure, never a null success.
                    val body = response.body()
                    if (body != null) {
                        Result.success(
                            body
                        )
                    } else {
                        Result.failure(
                            UnknownNetworkException("Response body was null")
                        )
                    }
                }

                // If the delegate reports we aren't successful...
                else -> {
                    // Unreadable or unparsable error bodies become null, so no server message is
                    // passed on.
                    val errorBody = try {
                        response.errorBody()?.let(errorConverter::convert)
                    } catch (e: IOException) {
                        null
                    } catch (e: IllegalArgumentException) {
                        null
                    }

                    // Example: 401 gives PasswordMismatchException, 503 gives
                    // MaintenanceException, 404 gives HttpException with code 404.
                    val apiException = when (response.code()) {
                        HTTP_UNAUTHORIZED -> PasswordMismatchException(errorBody?.message)
                        HTTP_UNAVAILABLE -> MaintenanceException()
                        else -> HttpException(response.code(), errorBody?.message)
                    }

                    Result.failure(apiException)
                }
            }

            // Always delivered as success; the Result, not the callback path, carries the outcome.
            callback.onResponse(this@ErrorHandlingCall, Response.success(wrappedResponse))
        }
    })

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun request(): okhttp3.Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Clones the delegate so the copy can run independently with the same error converter.
     */
    override fun clone(): Call<Result<T, ApiException>> {
        return ErrorHandlingCall(delegate.clone(), errorConverter)
    }
}
