/*
 * Intercepts each OkHttp request to set one header from the HeaderProvider's name/value pair, then
 * sends it on. Any 401 reply is reported to the UnauthorizedListener, but the response is still
 * returned to the caller.
 */
package api

import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

/**
 * Adds authentication to outgoing requests and reports unauthorized responses.
 */
class AuthenticationInterceptor(
    private val authenticator: ApiClient.HeaderProvider,
    private val authenticationFailureListener: ApiClient.UnauthorizedListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authPair = try {
            authenticator.getHeaders()
        } catch (e: ApiException) {
            // Wrapping the failure in ApiIOException lets ErrorHandlingCall's onFailure unwrap the
            // cause back into the original ApiException.
            throw ApiIOException(e)
        }

        val authenticatedRequest = chain.request()
            .newBuilder()
            .header(authPair.first, authPair.second)
            .build()

        val response = chain.proceed(authenticatedRequest)
        if (response.code == HTTP_UNAUTHORIZED) {
            authenticationFailureListener.onUnauthorized(
                Request(
                    HttpMethod.fromValue(authenticatedRequest.method),
                    authenticatedRequest.url.toUrl()
                )
            )
        }

        return response
    }
}
