/*
 * Builds an authorization header from the current user's token and attaches it to each outgoing
 * request.
 */
package com.alviRel.haystack.communication

import androidx.core.util.Pair

import com.alviRel.haystack.data.UserManager

class UserManagerRequestAuthenticator(private val userManager: UserManager) : Client.Authenticator {
    override val authHeader: Pair<String, String>
        get() {
            // The user and token are read on every access, so each request carries the token of
            // whichever user is current when it is signed.
            val user = userManager.user
            val token = userManager.getUserToken(user)
            return Pair("X-Haystack-Authorization", token)
        }

    override fun signRequest(request: Request) {
        val header = authHeader
        request.addHeader(header.first, header.second)
    }
}
