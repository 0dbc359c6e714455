package com.alviRel.haystack.push

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.alviRel.haystack.interfaces.PushTokenUpdateStarter
import com.alviRel.haystack.utils.Logger

/**
 * Implementation of [PushTokenUpdateStarter] that uses WorkManager
 * in order to update the Firebase token.
 */
class FirebaseTokenUpdateStarter(private val workManager: WorkManager) : PushTokenUpdateStarter
{
    /**
     * Starts enqueuing the work that updates the push token.
     */
    override fun startTokenUpdate()
    {
        Logger.verbose("Registering for push notifications")
        // REPLACE cancels any pending or running work with this name, so repeated starts leave
        // only the newest token update queued.
        workManager.enqueueUniqueWork(
            "FirebaseTokenUpdate", // Unique name
            ExistingWorkPolicy.REPLACE,
            FirebaseTokenUpdateWorker.createRequest())
    }
}
