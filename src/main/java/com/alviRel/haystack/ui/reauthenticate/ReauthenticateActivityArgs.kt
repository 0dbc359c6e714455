/*
 * Carries the optional reason for reauthentication in the launching intent; createIntent writes it
 * and fromIntent reads it, both under the "reason" extra key, which must stay the same in both.
 */
package com.alviRel.haystack.ui.reauthenticate

import android.content.Context
import android.content.Intent

data class ReauthenticateActivityArgs(
        val reason: String?) {

    fun createIntent(activity: Context): Intent {
        return Intent(activity, ReauthenticateActivity::class.java).apply {
            putExtra("reason", reason)
        }
    }

    companion object {
        fun fromIntent(intent: Intent): ReauthenticateActivityArgs {
            return ReauthenticateActivityArgs(
                    intent.getStringExtra("reason"))
        }
    }
}
