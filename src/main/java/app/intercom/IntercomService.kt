/*
 * Keeps the Intercom SDK's login in step with the app's user session. start initialises the SDK
 * and then subscribes to user and session changes. A user change launches a login on the
 * application scope, and a session change cancels any pending login and logs out. Every login goes
 * through one ControlledRunner, and all paths share the loggedIn flag, which only a successful
 * login sets and only onSessionChanged clears.
 */
package app.intercom

import android.app.Application
import app.account.UserSessionManager
import app.haystack.edit.Startable
import app.model.User
import app.resources3.ResourceIdsPrimary
import app.util2.AppLogger
import app.util2.Result
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import utils.coroutines.ControlledRunner

class IntercomService(
    private val application: Application,
    private val userManager: UserSessionManager,
    private val intercom: Intercom.Companion,
    private val loginIntercomUser: LoginIntercomUser,
    private val applicationScope: CoroutineScope
) : Startable, UserSessionManager.UserListener, UserSessionManager.SessionListener {
    /**
     * A cached success, so ensureUserIsLoggedIn can return without going through the runner at
     * all.
     */
    private var loggedIn = false
    private val loginMutex = ControlledRunner<Result<Unit, IntercomLoginFailure>>()

    suspend fun ensureUserIsLoggedIn(): Result<Unit, IntercomLoginFailure> {
        if (loggedIn) {
            return Result.success(Unit)
        }

        // Concurrent callers join a login that is already in flight instead of starting a second
        // one for the current user.
        return loginMutex.joinPreviousOrRun { loginUser(userManager.currentUser) }
    }

    private suspend fun loginUser(user: User): Result<Unit, IntercomLoginFailure> {
        val result = loginIntercomUser.login(user)
        if (result is Result.Success) {
            loggedIn = true
        }
        return result
    }

    override fun onUserChanged(user: User) {
        AppLogger.debug("user signed in: ${user.getUserName()}")
        applicationScope.launch {
            // A newer user replaces any login still running for the previous one.
            val result = loginMutex.cancelPreviousThenRun { loginUser(user) }

            when (result) {
                is Result.Success -> {
                    // success
                }
                is Result.Failure -> {
                    AppLogger.error("error logging in user: ${result.takeError()}")
                }
            }
        }
    }

    override fun onSessionChanged() {
        AppLogger.debug("IntercomService - user signed out")
        // The pending login is cancelled first so it cannot finish after logout and set loggedIn
        // back to true.
        loginMutex.cancelPrevious()
        intercom.client().logout()
        loggedIn = false
    }

    override fun start() {
        AppLogger.debug("starting")
        intercom.initialize(
            application,
            application.getString(ResourceIdsPrimary.intercomApiKey),
            application.getString(ResourceIdsPrimary.intercomAppId)
        )

        intercom.setLogLevel(2)

        // These listeners are registered only after initialize, so their callbacks reach an SDK
        // that has already been set up.
        userManager.addSessionListener(this)
        userManager.addUserListener(this)
    }
}
