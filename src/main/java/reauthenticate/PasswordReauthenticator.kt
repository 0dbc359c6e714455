/*
 * Contract for re-checking a password; the Single emits whether it was accepted.
 */
package reauthenticate

import rx.Single

interface PasswordReauthenticator {

	fun reauthenticateWithPassword(password: String): Single<Boolean>

}
