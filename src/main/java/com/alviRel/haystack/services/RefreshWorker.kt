/*
 * Runs RefreshService.refresh as network-constrained one-time work and converts its result into a
 * WorkManager outcome. On failure the refresh error code decides between retrying later and
 * failing permanently.
 */
package com.alviRel.haystack.services

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.di.AndroidInjection
import app.util2.Result.Failure
import app.util2.Result.Success
import javax.inject.Inject

class RefreshWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

    @Inject
    lateinit var refreshService: RefreshService

    init {
        // Injection in init sets refreshService before doWork runs.
        AndroidInjection.injectWorker(this)
    }

    override suspend fun doWork(): Result {
        val refreshResult = refreshService.refresh()
        return when (refreshResult) {
            is Success -> Result.success()
            is Failure -> {
                val failure = refreshResult.takeError()
                // Maps the refresh error code to retry or failure
                when (failure) {
                    // For example, code 5 returns retry so WorkManager reschedules the work, code
                    // 3 ends it as failed, and an unlisted code such as 2 also fails.
                    1 -> Result.retry()
                    3 -> Result.failure()
                    4 -> Result.failure()
                    5 -> Result.retry()
                    6 -> Result.retry()
                    7 -> Result.retry()
                    else -> Result.failure()
                }
            }
        }
    }

    companion object {
        /**
         * The request carries no input data or unique name, so each call builds an independent
         * request and deduplication is left to the caller.
         */
        fun buildRequest(): OneTimeWorkRequest {
            val builder = OneTimeWorkRequest.Builder(RefreshWorker::class.java)
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            return builder
                    .setConstraints(constraints)
                    .build()
        }
    }
}
