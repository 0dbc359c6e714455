/*
 * Carries an ID token together with the user's anonymity flag and optional profile fields.
 */
package app.account

data class FirebaseUserInfo(
    val token: String,
    val isAnonymous: Boolean,
    val email: String?,
    val displayName: String?,
    val photoUrl: String?
)
