package reauthenticate

import vc.i_2

interface PasswordReauthenticator {

	/**
	 * In FirebasePasswordReauthenticator, a wrong password yields false rather than an error.
	 */
	fun reauthenticateWithPassword(password: String): i_2<Boolean>

}
