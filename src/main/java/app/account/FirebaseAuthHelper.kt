/*
 * Runs blocking Firebase sign-ins on a worker thread and returns an ID token, either alone or with
 * profile fields, and reads a token's issued-at claim. Each sign-in method is synchronized on the
 * helper. It signs out, waits on the sign-in task and then on the token task, and signs out again
 * in finally, so the shared FirebaseAuth is left signed out on success and on failure. Task
 * failures become ApiException with the underlying cause, and interrupts are logged and rethrown.
 */
package app.account

import android.util.Base64
import androidx.annotation.WorkerThread
import api.ApiException
import app.util2.AppLogger
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException
import org.json.JSONException
import org.json.JSONObject

class FirebaseAuthHelper(private val firebaseAuth: FirebaseAuth) {

    /**
     * Copies the profile fields from the user; photoUrl becomes its string form, or null when
     * absent.
     */
    private fun buildUserInfo(token: String, user: FirebaseUser): FirebaseUserInfo =
        FirebaseUserInfo(token, user.isAnonymous, user.email, user.displayName, user.photoUrl?.toString())

    @Synchronized
    @WorkerThread
    @Throws(ApiException::class)
    fun getAnonymousToken(): String {
        try {
            // Clears any earlier session so the token comes from this sign-in.
            firebaseAuth.signOut()
            val user = Tasks.await(firebaseAuth.signInAnonymously()).user!!
            // getIdToken(false) returns the current token without forcing a refresh.
            return Tasks.await(user.getIdToken(false)).token!!
        } catch (e: ExecutionException) {
            // Tasks.await wraps task failures in ExecutionException, so the cause is unwrapped
            // here.
            throw ApiException("Couldn't sign in anonymously", e.cause)
        } catch (e: InterruptedException) {
            AppLogger.warnWithException("Interrupted", e)
            throw e
        } finally {
            // This runs after the token is read, so the caller gets a token while no session
            // remains signed in.
            firebaseAuth.signOut()
        }
    }

    /**
     * Treats the token as a JWT of header, payload and signature, decodes the middle part as
     * URL-safe Base64 JSON and returns its iat claim. For example, a payload of {"iat":1000} gives
     * 1000. It throws AssertionError unless there are exactly three parts.
     */
    fun getTokenIssuedAt(firebaseToken: String): Long {
        val components = firebaseToken.split("\\.".toRegex()).toTypedArray()
        if (components.size != 3) {
            throw AssertionError("components did not equal 3")
        }
        try {
            val encodedPayload = String(Base64.decode(components[1], Base64.URL_SAFE), Charsets.UTF_8)
            val payload = JSONObject(encodedPayload)
            return payload.getLong("iat")
        } catch (e: JSONException) {
            throw RuntimeException("Could not decode token payload", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Could not decode token payload", e)
        }
    }

    /**
     * Follows the same sign-out, await and sign-out sequence as the anonymous path, but also
     * returns the user's profile.
     */
    @Synchronized
    @WorkerThread
    @Throws(InterruptedException::class, ApiException::class)
    fun signInWithCredential(authCredential: AuthCredential): FirebaseUserInfo {
        try {
            firebaseAuth.signOut()
            val user = Tasks.await(firebaseAuth.signInWithCredential(authCredential)).user!!
            val token = Tasks.await(user.getIdToken(false)).token!!
            return buildUserInfo(token, user)
        } catch (e: ExecutionException) {
            throw ApiException("Couldn't sign in anonymously", e.cause)
        } catch (e: InterruptedException) {
            AppLogger.warnWithException("Interrupted", e)
            throw e
        } finally {
            firebaseAuth.signOut()
        }
    }

    /**
     * Identical to signInWithCredential except that it signs in with a custom token string.
     */
    @Synchronized
    @WorkerThread
    @Throws(InterruptedException::class, ApiException::class)
    fun signInWithCustomToken(customToken: String): FirebaseUserInfo {
        try {
            firebaseAuth.signOut()
            val user = Tasks.await(firebaseAuth.signInWithCustomToken(customToken)).user!!
            val token = Tasks.await(user.getIdToken(false)).token!!
            return buildUserInfo(token, user)
        } catch (e: ExecutionException) {
            throw ApiException("Couldn't sign in anonymously", e.cause)
        } catch (e: InterruptedException) {
            AppLogger.warnWithException("Interrupted", e)
            throw e
        } finally {
            firebaseAuth.signOut()
        }
    }
}
