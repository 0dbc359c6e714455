/*
 * Performs blocking Firebase sign-ins and returns the resulting ID token or user info. Each
 * sign-in method is synchronized, so only one runs at a time. Each one signs out, waits on the
 * Firebase task with Tasks.await, reads the ID token, and signs out again in a finally block, so
 * no Firebase session outlives the call. Because Tasks.await blocks, callers must stay off the
 * main thread. parseIssuedAt separately reads the issued-at claim from a token's payload without
 * checking its signature.
 */
package com.alviRel.haystack.data

import android.util.Base64

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.utils.Logger

import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException

import org.json.JSONException
import org.json.JSONObject

class FirebaseWrapper(private val firebaseAuth: FirebaseAuth) {
    /**
     * The photo Uri is converted to a string, and stays null when the user has none.
     */
    private fun toUserInfo(token: String, user: FirebaseUser): FirebaseUserInfo {
        return FirebaseUserInfo(
            token = token,
            isAnonymous = user.isAnonymous,
            email = user.email,
            displayName = user.displayName,
            photoUrl = user.photoUrl?.toString()
        )
    }

    @Synchronized
    @Throws(ClientException::class)
    fun signInAnonymously(): String {
        return try {
            firebaseAuth.signOut()
            try {
                val authResult = Tasks.await(firebaseAuth.signInAnonymously())
                // If Firebase returns no user, this throws NullPointerException, which escapes
                // because it is not an ExecutionException.
                val user = authResult.user!!
                // Passing false lets Firebase return a cached token instead of forcing a refresh.
                return (Tasks.await(user.getIdToken(false)).token!!)
            } catch (e: ExecutionException) {
                // Unwraps the task failure so callers see Firebase's own exception as the cause.
                throw ClientException("Couldn't sign in anonymously", e.cause)
            } catch (e: InterruptedException) {
                Logger.warningWithThrowable("Interrupted", e)
                // The interrupt is rethrown rather than swallowed, and the finally block still
                // signs out.
                throw e
            }
        } finally {
            // Runs on success and failure alike, so only the returned token survives the call.
            firebaseAuth.signOut()
        }
    }

    /**
     * Splits the token into header, payload and signature, base64url-decodes the payload and
     * returns its "iat" value. For example, a payload of {"iat":1500} returns 1500.
     */
    fun parseIssuedAt(firebaseToken: String): Long {
        val components = firebaseToken.split("\\.".toRegex())
        // AssertionError is an Error, not an Exception, so callers catching Exception will not
        // catch it.
        if (components.size != 3) throw AssertionError("components did not equal 3")

        try {
            // Invalid base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            val body = String(Base64.decode(components[1], Base64.URL_SAFE), Charsets.UTF_8)
            val jsonObject = JSONObject(body)
            // Throws JSONException, wrapped below, if "iat" is missing or not a number.
            return jsonObject.getLong("iat")
        } catch (e: JSONException) {
            throw RuntimeException("Could not decode token payload", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Could not decode token payload", e)
        }
    }

    @Synchronized
    @Throws(Exception::class)
    fun signInWithCredential(authCredential: AuthCredential): FirebaseUserInfo {
        return try {
            firebaseAuth.signOut()
            try {
                val authResult = Tasks.await(firebaseAuth.signInWithCredential(authCredential))
                val user = authResult.user!!
                val token = Tasks.await(user.getIdToken(false)).token!!
                return toUserInfo(token, user)
            } catch (e: ExecutionException) {
                throw ClientException("Couldn't sign in anonymously", e.cause)
            } catch (e: InterruptedException) {
                Logger.warningWithThrowable("Interrupted", e)
                throw e
            }
        } finally {
            firebaseAuth.signOut()
        }
    }

    @Synchronized
    @Throws(Exception::class)
    fun signInWithCustomToken(customToken: String): FirebaseUserInfo {
        return try {
            firebaseAuth.signOut()
            try {
                val authResult = Tasks.await(firebaseAuth.signInWithCustomToken(customToken))
                val user = authResult.user!!
                val token = Tasks.await(user.getIdToken(false)).token!!
                return toUserInfo(token, user)
            } catch (e: ExecutionException) {
                throw ClientException("Couldn't sign in anonymously", e.cause)
            } catch (e: InterruptedException) {
                Logger.warningWithThrowable("Interrupted", e)
                throw e
            }
        } finally {
            // Signing out here means the returned info is a snapshot, and Firebase keeps no
            // signed-in user afterwards.
            firebaseAuth.signOut()
        }
    }
}
