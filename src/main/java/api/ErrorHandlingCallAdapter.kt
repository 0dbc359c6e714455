package api

import app.util2.Result
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A call adapter converts [Call] -> [Call]<[Result]>
 * by adding error handling to all [Call] enqueue callbacks.
 */
class ErrorHandlingCallAdapter<T>(
    private val responseType: Type,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : CallAdapter<T, Call<Result<T, ApiException>>> {

    /**
     * Each call gets its own wrapper, while the error converter is shared by every call.
     */
    override fun adapt(call: Call<T>): Call<Result<T, ApiException>> {
        return ErrorHandlingCall(
            delegate = call,
            errorConverter = errorConverter
        )
    }

    /**
     * Retrofit parses the body as the inner success type, not as Result.
     */
    override fun responseType(): Type {
        return responseType
    }

    /**
     * Creates adapters for `Call<Result<T, ApiException>>` return types.
     */
    object Factory : CallAdapter.Factory() {
        /**
         * Returning null lets Retrofit try the next factory for types this one does not match.
         */
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // A raw Call without type arguments cannot be inspected, so it is declined.
            if (getRawType(returnType) != Call::class.java
                || returnType !is ParameterizedType) return null

            // We now know that returnType is a Call<T>.

            val resultType: Type = getParameterUpperBound(0, returnType)

            // Result<T, ApiException>
            if (resultType !is ParameterizedType
                || (resultType as ParameterizedType).rawType != Result::class.java) return null

            // Fully qualify the value and error types supported by this CallAdapter
            val successType = getParameterUpperBound(0, resultType as ParameterizedType)
            // Example: Call<Result<User, ApiException>> yields User and ApiException; an
            // ApiException subclass fails the exact match below.
            val errorType: Type = getParameterUpperBound(1, resultType)

            // If the error type does not support our specific ApiException type, we cannot handle the it
            if (errorType != ApiException::class.java) return null

            // The error converter comes from Retrofit's registered converters, using this method's
            // annotations.
            return ErrorHandlingCallAdapter<Any>(
                responseType = successType!!,
                errorConverter = retrofit.responseBodyConverter(
                    ErrorResponse::class.java,
                    annotations
                )
            )
        }
    }

}
