/*
 * An Intercom user's id, hash and optional email, compared by value.
 */
package app.intercom

data class IntercomUserIdentity(val id: String, val hash: String, val email: String?)
