/*
 * Responds to an authentication failure on any request by signing out the user manager's current
 * user.
 */
package com.alviRel.haystack.communication

import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.utils.Logger

class UserManagerAuthenticationFailureListener(private val userManager: UserManager) : Client.AuthenticationFailureListener {
    override fun onAuthenticationFailure(request: Request) {
        // A false result from signOutUser is only logged as a warning, and no exception is raised.
        if (!userManager.signOutUser(userManager.user, true)) Logger.warning(
            "User changed between request " +
                "start and response",
        )
    }
}
