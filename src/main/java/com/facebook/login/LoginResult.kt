package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Result of a successful login attempt.
 */
data class LoginResult
/**
 * JvmOverloads also gives Java a constructor without authenticationToken, which then defaults to
 * null.
 */
@JvmOverloads
constructor(
    /** The new access token. */
    val accessToken: AccessToken,

    /** The signed authentication token. */
    val authenticationToken: AuthenticationToken? = null,

    /** The permissions granted for the access token. */
    val recentlyGrantedPermissions: Set<String>,

    /** The permissions declined for the access token. */
    val recentlyDeniedPermissions: Set<String>
)
