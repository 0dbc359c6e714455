/*
 * Hands the system the injected authenticator's binder when bound with the authenticator action;
 * the field is injected in onCreate, which runs before any onBind call.
 */
package com.alviRel.haystack.sync

import account.AccountAuthenticator
import dagger.android.AndroidInjection

import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

import javax.inject.Inject

/**
 * Service allowing the system to call the custom account authenticator.
 */
class AccountAuthenticatorService : Service() {
    override fun onBind(intent: Intent): IBinder? = when(intent.action) {
        // Any other action gets null, so that bind is refused.
        AccountManager.ACTION_AUTHENTICATOR_INTENT ->
            accountAuthenticator.iBinder
        else -> null
    }

    @Inject lateinit var accountAuthenticator: AccountAuthenticator

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
