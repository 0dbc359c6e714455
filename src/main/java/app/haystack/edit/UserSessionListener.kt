/*
 * Reacts to each change of the active user by updating the anonymous status, starting push-token
 * updates and enqueueing refresh work; start must be called first to register as the listener.
 */
package app.haystack.edit

import app.account.UserSessionManager
import app.model.User
import com.alviRel.haystack.services.RefreshService
import app.push.CredentialUtils
import app.state.AccountStatus

/**
 * Listens to user session changes and performs follow-up actions when the active user changes.
 */
class UserSessionListener(
  private val userManager: UserSessionManager,
  private val refreshService: RefreshService,
  private val userMessagesAccordingUsage: AccountStatus,
  private val pushTokenUpdateStarter: CredentialUtils,
) : Startable,
  UserSessionManager.UserListener {
  /**
   * No user change reaches this listener before this call.
   */
  override fun start() {
    userManager.addUserListener(this)
  }

  override fun onUserChanged(user: User) {
    userMessagesAccordingUsage.setAnonymousStatus(user.isAnonymous)
    pushTokenUpdateStarter.start()
    refreshService.enqueueRefreshWork()
  }
}
