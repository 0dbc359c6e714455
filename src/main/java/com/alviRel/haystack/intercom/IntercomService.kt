/*
 * Starts the Intercom SDK and keeps its user session in step with the app's user. start must run
 * before identifyUser or a sign-out, since both use the Intercom client that initialize sets up.
 * start also registers this object for sign-out callbacks, and each callback logs the Intercom
 * user out.
 */
package com.alviRel.haystack.intercom

import android.app.Application
import com.alviRel.haystack.R
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.model.User
import com.alviRel.haystack.services.AppService
import com.alviRel.haystack.utils.Logger
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

class IntercomService(private val application: Application,
                               private val userManager: UserManager) : AppService, UserManager.UserSignOutListener {
    override fun start() {
        Logger.debug("Starting Intercom Service")

        Intercom.initialize(application, application.getString(R.string.intercomApiKey),
                application.getString(R.string.intercomAppId))
        Intercom.setLogLevel(2)
        userManager.addSignOutListener(this)
    }

    override fun onSignOut() {
        Intercom.client().logout()
    }

    fun identifyUser(user: User) {
        // Anonymous users are registered without identity; others are identified by email and then
        // get their name and email sent as attributes.
        if (user.isAnonymous) {
            Intercom.client().registerUnidentifiedUser()
        } else {
            // A non-anonymous user must have a userEmail; a null email throws NullPointerException
            // here before anything is sent.
            val registration = Registration.create().withEmail(user.userEmail!!)
            Intercom.client().registerIdentifiedUser(registration)

            // Update user info.
            val attributes = UserAttributes.Builder()
                    .withName(user.name)
                    .withEmail(user.userEmail)
                    .build()
            Intercom.client().updateUser(attributes)
        }
    }
}
