/*
 * Maps an authenticated account to a User; anonymous accounts get the placeholder email
 * "anonymous", and others without an email throw IllegalArgumentException.
 */
package app.haystack.edit

import app.model.User
import com.google.firebase.auth.FirebaseUser

fun FirebaseUser.toUserModel(userId: Long): User =
  User(
    userId,
    if (isAnonymous) "anonymous" else requireNotNull(email) { "FirebaseUser must have a non-null email or be anonymous" },
    isAnonymous,
    displayName,
    photoUrl?.toString(),
  )
