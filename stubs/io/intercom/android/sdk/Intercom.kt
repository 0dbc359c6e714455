// Stand-in for io.intercom.android.sdk.Intercom (Intercom Android SDK ~15.x; the served 14.0.0 and
// 17.4.7 lack this API). Not the vendor's code and no Intercom service behind it: it keeps who is
// logged in and answers the login callbacks, and shows no messenger.
package io.intercom.android.sdk

import android.app.Application
import android.util.Log
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {

    private var application: Application? = null
    private var loggedIn = false
    private var userHash: String? = null

    /** Kept for the identified login that follows; nothing here verifies it. */
    @Synchronized
    fun setUserHash(hash: String) {
        userHash = hash
    }

    /** Fails when Intercom is not initialised, has no user id or email, or a user is logged in. */
    fun loginIdentifiedUser(userRegistration: Registration, intercomStatusCallback: IntercomStatusCallback) {
        val error = synchronized(this) {
            when {
                application == null -> IntercomError(ERROR_CODE_NOT_INITIALIZED, "Intercom has not been initialized")
                userRegistration.userId.isNullOrEmpty() && userRegistration.email.isNullOrEmpty() ->
                    IntercomError(ERROR_CODE_INVALID_REGISTRATION, "The registration has no user id and no email")
                loggedIn -> IntercomError(ERROR_CODE_USER_LOGGED_IN, "A user is already logged in")
                else -> {
                    loggedIn = true
                    null
                }
            }
        }
        if (error == null) intercomStatusCallback.onSuccess() else intercomStatusCallback.onFailure(error)
    }

    fun loginUnidentifiedUser(intercomStatusCallback: IntercomStatusCallback) {
        val error = synchronized(this) {
            when {
                application == null -> IntercomError(ERROR_CODE_NOT_INITIALIZED, "Intercom has not been initialized")
                loggedIn -> IntercomError(ERROR_CODE_USER_LOGGED_IN, "A user is already logged in")
                else -> {
                    loggedIn = true
                    null
                }
            }
        }
        if (error == null) intercomStatusCallback.onSuccess() else intercomStatusCallback.onFailure(error)
    }

    @Synchronized
    fun logout() {
        loggedIn = false
    }

    /** No messenger can show here; the request is only logged. */
    fun present(space: IntercomSpace) {
        Log.i(TAG, "stand-in: would present $space")
    }

    fun presentContent(content: IntercomContent) {
        Log.i(TAG, "stand-in: would present $content")
    }

    /** No Intercom service to send to; the event is only logged. */
    fun logEvent(eventName: String) {
        Log.i(TAG, "stand-in: event $eventName")
    }

    companion object {
        private const val TAG = "Intercom"
        // The code the app reads as "user already registered".
        private const val ERROR_CODE_USER_LOGGED_IN = 3002
        private const val ERROR_CODE_NOT_INITIALIZED = 1
        private const val ERROR_CODE_INVALID_REGISTRATION = 2

        private val client = Intercom()

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            synchronized(client) {
                client.application = application
            }
        }

        @JvmStatic
        fun client(): Intercom = client

        @JvmStatic
        fun setLogLevel(logLevel: Int) {
        }
    }
}
