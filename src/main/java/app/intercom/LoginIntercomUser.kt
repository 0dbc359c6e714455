package app.intercom

import api.SuspendingApiClient
import app.model.User
import app.util2.Result
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

/**
 * Logs a user into Intercom: an anonymous user unidentified, anyone else by the id and hash the
 * server hands out. Intercom saying a user is already logged in counts as success.
 */
class LoginIntercomUser(
    private val apiClient: SuspendingApiClient,
    private val intercom: Intercom.Companion,
) {
    suspend fun login(user: User): Result<Unit, IntercomLoginFailure> {
        val client = intercom.client()
        val result = if (user.isAnonymous) {
            client.loginUnidentifiedUserAwait()
        } else {
            val identity = when (val response = apiClient.getIntercomUserIdentity()) {
                is Result.Success -> response.value
                is Result.Failure -> return Result.failure(IntercomLoginFailure.CouldNotGetIntercomUserIdentity)
            }
            client.setUserHash(identity.hash)
            val registration = Registration.create().withUserId(identity.id)
            identity.email?.let { registration.withEmail(it) }
            client.loginIdentifiedUserAwait(registration)
        }
        return when (result) {
            is Result.Success -> Result.successUnit()
            is Result.Failure ->
                if (result.takeError().errorCode == Intercom.ERROR_CODE_USER_ALREADY_REGISTERED) Result.successUnit()
                else Result.failure(IntercomLoginFailure.IntercomError)
        }
    }
}
