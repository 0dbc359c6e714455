/*
 * Implements PasswordReauthenticator by passing the password to UserSessionManager and turning the
 * outcome into a Boolean Single that emits true when reauthentication succeeds.
 */
package reauthenticate

import api.PasswordMismatchException
import app.account.UserSessionManager
import rx.Single
import rx.android.schedulers.AndroidSchedulers

class FirebasePasswordReauthenticator(private val userManager: UserSessionManager) : PasswordReauthenticator {

	/**
	 * Because observeOn is the last operator, results, the mapped false and any passed-on error
	 * all arrive on the Android main thread.
	 */
	override fun reauthenticateWithPassword(password: String): Single<Boolean> {
		// PasswordMismatchException maps to false. Every other throwable is passed on through
		// Single.error.
		return userManager.reauthenticateWithPassword(password)
			.map { true }
			.onErrorResumeNext { e: Throwable ->
				if (e is PasswordMismatchException) Single.just(false) else Single.error<Boolean>(e)
			}
			.observeOn(AndroidSchedulers.mainThread())
	}
}
