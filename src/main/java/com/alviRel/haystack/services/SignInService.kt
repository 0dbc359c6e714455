/*
 * Reacts to sign-in by setting the has-refreshed-once flag from the user's anonymity, starting a
 * push-token update and then refreshing data. start() registers this listener, so sign-ins before
 * that call are not seen here.
 */
package com.alviRel.haystack.services

import com.alviRel.haystack.common.UserMessagesAccordingUsage
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter
import com.alviRel.haystack.model.User

class SignInService(private val userManager: UserManager, private val refreshService: RefreshService,
                    private val userMessagesAccordingUsage: UserMessagesAccordingUsage,
                    private val pushTokenUpdateStarter: PushTokenUpdateStarter) : AppService, UserManager.UserSignInListener {

    override fun onUserSignedIn(user: User) {
        userMessagesAccordingUsage.setHasRefreshedOnce(user.isAnonymous)
        pushTokenUpdateStarter.start()
        refreshService.refresh()
    }

    override fun start() {
        userManager.addSignInListener(this)
    }

}
