/*
 * Pairs an optional email with an admin flag, and equality covers both.
 */
package app.model

data class UserInfo(val email: String?, val isAdmin: Boolean)
