/*
 * Implements CredentialUtils.start by enqueuing FirebaseTokenUpdateWorker as unique work.
 */
package com.alviRel.haystack.push

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.util2.AppLogger
import app.push.CredentialUtils

class PushTokenUpdateScheduler(
        private val workManager: WorkManager
) : CredentialUtils {
    override fun start() {
        AppLogger.verbose("Registering for push notifications")
        val request = FirebaseTokenUpdateWorker.createRequest()
        // REPLACE under this fixed name cancels any pending or running token update, so repeated
        // start calls leave a single job.
        workManager.enqueueUniqueWork(
                "FirebaseTokenUpdate", ExistingWorkPolicy.REPLACE, request)
    }

    companion object
}
