/*
 * Supplies the authorization header pair for ApiClient requests from the current user's token in
 * UserSessionManager, throwing ApiException when no token exists.
 */
package api

import app.account.UserSessionManager

class UserTokenAuthenticator(private val userManager: UserSessionManager) :
    ApiClient.HeaderProvider {

    override fun getHeaders(): Pair<String, String> {
        val token = userManager.let { manager ->
            manager.getToken(manager.currentUser)
        }

        if (token == null) {
            throw ApiException("User token was null")
        } else {
            return "X-Haystack-Authorization" to token
        }
    }
}
