package com.alviRel.haystack.model

/**
 * Stores data of a successful sign in.
 *
 * @param email         User email
 * @param firebaseToken Firebase Token
 */
data class AuthenticationResult(val email: String?, val firebaseToken: String?)
