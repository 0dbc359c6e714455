package api

class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : Vb.w_2 {
    override fun intercept(chain: Vb.w_2.a_2): Vb.D_2 {
        val newReq = chain.request().i()

        // Fetched on every request, so a changed User-Agent applies without rebuilding.
        val userAgentValue = userAgentProvider.getUserAgent()
        newReq.e("User-Agent", userAgentValue)

        return chain.b(newReq.b())
    }
}
