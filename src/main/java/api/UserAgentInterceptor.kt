/*
 * OkHttp interceptor that sets each outgoing request's User-Agent header, replacing any existing
 * one, with a value fetched from the provider on every call.
 */
package api

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newReq = chain.request().newBuilder()

        val userAgentValue = userAgentProvider.getUserAgent()
        newReq.header("User-Agent", userAgentValue)

        return chain.proceed(newReq.build())
    }
}
