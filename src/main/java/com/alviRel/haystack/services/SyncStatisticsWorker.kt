/*
 * Uploads locally stored statistics to the server as background work and deletes them only after
 * the upload succeeds. doWork reads the repository, calls the API client, then removes what it
 * sent, and buildRequest builds a request that runs only while a network is connected.
 */
package com.alviRel.haystack.services

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import api.ApiClient
import api.ApiException
import app.di.AndroidInjection
import javax.inject.Inject
import app.storage.ItemRepository
import app.util2.AppLogger

class SyncStatisticsWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var database: ItemRepository

    @Inject
    lateinit var client: ApiClient

    init {
        // Fills the lateinit fields at construction, before WorkManager can call doWork.
        AndroidInjection.injectWorker(this)
    }

    override suspend fun doWork(): Result {
        val statistics = database.listStatistics()
        if (statistics.isEmpty()) {
            return Result.success()
        }

        AppLogger.debug("Syncing statistics")
        try {
            client.syncStatistics(statistics)
        } catch (e: ApiException) {
            AppLogger.log(e.severity, "Could not sync statistics", e)
            return Result.retry()
        }
        AppLogger.debug("Statistics sent to server")
        database.removeStatistics(statistics)

        // Reports how many statistics were sent, under the key size.
        val output = workDataOf(
            "size" to statistics.size,
        )
        return Result.success(output)
    }

    companion object {

        fun buildRequest(): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            return OneTimeWorkRequest.Builder(SyncStatisticsWorker::class.java)
                .setConstraints(constraints)
                .build()
        }
    }
}
