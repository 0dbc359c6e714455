/*
 * Holds the ID token and profile fields taken from a signed-in Firebase user. Equality and hashing
 * are by value over all five fields.
 */
package com.alviRel.haystack.data

class FirebaseUserInfo(
    val token: String,
    val isAnonymous: Boolean,
    private val email: String?,
    val displayName: String?,
    val photoUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirebaseUserInfo) return false

        if (token != other.token) return false
        if (isAnonymous != other.isAnonymous) return false
        // The email is private but still compared, so two instances with the same public fields
        // are unequal if their emails differ.
        if (email != other.email) return false
        if (displayName != other.displayName) return false
        if (photoUrl != other.photoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses a multiplier of 31. Null fields contribute 0 and isAnonymous contributes 1
        // or 0, which keeps it consistent with equals.
        var result = token.hashCode()
        result = 31 * result + (if (isAnonymous) 1 else 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FirebaseUserInfo(token=$token, isAnonymous=$isAnonymous, " +
            "email=$email, displayName=$displayName, photoUrl=$photoUrl)"
    }
}
