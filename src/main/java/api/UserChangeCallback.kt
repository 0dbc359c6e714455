/*
 * Handles an unauthorized API response by signing out the current user, and logs a warning when
 * the sign-out returns false.
 */
package api

import app.account.UserSessionManager
import app.util2.AppLogger

class UserChangeCallback(private val userManager: UserSessionManager) : ApiClient.UnauthorizedListener {
    override fun onUnauthorized(request: Request) {
        if (!userManager.signOutUser(userManager.getCurrentUser(), true)) {
            AppLogger.warn("User changed between request start and response")
        }
    }
}
