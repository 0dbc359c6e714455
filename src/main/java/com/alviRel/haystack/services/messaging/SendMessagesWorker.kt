/*
 * Sends each stored message through the API client in the background and deletes it once it is
 * sent. A failed send is logged and skipped so the others still go out, and the worker asks for a
 * retry while any message remains stored.
 */
package com.alviRel.haystack.services.messaging

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import api.ApiClient
import api.ApiException
import app.di.AndroidInjection
import javax.inject.Inject
import app.storage.ItemRepository
import app.util2.AppLogger

class SendMessagesWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var database: ItemRepository

    @Inject
    lateinit var client: ApiClient

    init {
        AndroidInjection.injectWorker(this)
    }

    override suspend fun doWork(): Result {
        val messages = database.listMessages()
        for (message in messages) {
            try {
                client.sendMessage(message)
            } catch (e: ApiException) {
                AppLogger.log(e.severity, "Failed to send message", e)
                // The failed message stays stored, so of three messages with the second failing,
                // only the first and third are removed.
                continue
            }
            database.removeMessage(message)
        }

        // Try later if some messages are failed to send.
        val remainingMessages = database.listMessages()
        return if (remainingMessages.isEmpty()) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {

        fun buildRequest(): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            return OneTimeWorkRequest.Builder(SendMessagesWorker::class.java)
                .setConstraints(constraints)
                .build()
        }
    }
}
