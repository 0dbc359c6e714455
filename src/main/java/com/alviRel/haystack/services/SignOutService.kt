/*
 * Clears local user state on sign-out. It removes the stored user id and password from the
 * "generalPreference" file, clears the analytics setup preference, deletes all cards, empties
 * every database table and clears the usage-message preferences. start() must register it before
 * it gets sign-out events.
 */
package com.alviRel.haystack.services

import android.app.Application

import com.alviRel.haystack.common.UserMessagesAccordingUsage
import com.alviRel.haystack.data.CardManager
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.database.DbAdapter
import com.alviRel.haystack.utils.PrefUtils

class SignOutService(private val application: Application, private val userManager: UserManager,
                     private val cardManager: CardManager, private val dbAdapter: DbAdapter,
                     private val userMessages: UserMessagesAccordingUsage) : AppService, UserManager.UserSignOutListener {

    override fun onUserSignedOut() {
        val editor = application.getSharedPreferences("generalPreference", android.content.Context.MODE_PRIVATE).edit()

        editor.remove("uniqueUserID")
        editor.remove("userPassword")

        // apply() writes the removals in the background, so later code in this method does not
        // wait for the disk write.
        editor.apply()

        PrefUtils.clearMixpanelSetUp(application)

        cardManager.deleteAll()
        dbAdapter.clearAllTables()
        userMessages.clearPreferences()
    }

    override fun start() {
        userManager.addSignOutListener(this)
    }
}
