/*
 * Bridges the SDK's status callback to a coroutine: success resumes it with Unit and failure
 * resumes it with the SDK's error, and each continuation may be resumed only once.
 */
package app.intercom

import app.util2.Result
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginStatusCallback(private val continuation: Continuation<Result<Unit, IntercomError>>) : IntercomStatusCallback {

    override fun onFailure(intercomError: IntercomError) {
        continuation.resume(Result.failure(intercomError))
    }

    override fun onSuccess() {
        continuation.resume(Result.success(Unit))
    }
}
