/*
 * Maps a sign-in provider id to a display label, throwing IllegalArgumentException for any unknown
 * id.
 */
package com.alviRel.haystack.ui.signIn

fun getProviderDisplayName(providerId: String): String {
    return when (providerId) {
        "google.com" -> "Google"
        "facebook.com" -> "Facebook"
        "custom" -> "Email"

        else -> throw IllegalArgumentException("$providerId is not associated with a sign in method")
    }
}
