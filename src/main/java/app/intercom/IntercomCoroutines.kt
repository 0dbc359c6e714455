/*
 * Suspending wrappers over the SDK's callback-based login calls; each one parks the coroutine
 * until a LoginStatusCallback resumes it with success or the SDK's error.
 */
package app.intercom

import app.util2.Result
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.identity.Registration
import kotlin.coroutines.suspendCoroutine

val Intercom.Companion.ERROR_CODE_USER_ALREADY_REGISTERED: Int
    get() = 3002

suspend fun Intercom.loginIdentifiedUserAwait(registration: Registration): Result<Unit, IntercomError> {
    // The coroutine stays suspended until the SDK invokes one of the callback's methods.
    return suspendCoroutine {
        loginIdentifiedUser(registration, LoginStatusCallback(it))
    }
}

suspend fun Intercom.loginUnidentifiedUserAwait(): Result<Unit, IntercomError> {
    return suspendCoroutine {
        loginUnidentifiedUser(LoginStatusCallback(it))
    }
}
