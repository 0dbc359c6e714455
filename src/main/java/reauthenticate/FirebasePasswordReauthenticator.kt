package reauthenticate

import api.PasswordMismatchException
import app.account.UserSessionManager
import vc.i_2

class FirebasePasswordReauthenticator(private val userManager: UserSessionManager) : PasswordReauthenticator {

	override fun reauthenticateWithPassword(password: String): i_2<Boolean> {
		// PasswordMismatchException maps to false. Every other throwable is passed on through
		// i_2.h.
		return userManager.reauthenticateWithPassword(password)
			.m { true }
			.p { e: Throwable ->
				if (e is PasswordMismatchException) i_2.l(false) else i_2.h<Boolean>(e)
			}
			.o(yc.a_2.b())
	}
}
