/*
 * A WorkManager job that fetches share hashes for a batch of item ids through
 * FetchUserShareHashesUseCase. buildRequest stores at most 700 ids as a long array in the input
 * data and requires a network. doWork reads the array back and maps the use case result to success
 * or retry.
 */
package com.alviRel.haystack.services

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.util2.AppLogger
import app.di.AndroidInjection
import app.util2.Result.Failure
import app.util2.Result.Success
import app.haystack.edit.FetchUserShareHashesUseCase
import javax.inject.Inject

class FetchUserShareHashesWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

    @Inject
    lateinit var useCase: FetchUserShareHashesUseCase

    init {
        AndroidInjection.injectWorker(this)
    }

    override suspend fun doWork(): Result {
        // Only buildRequest writes this key; if the key is absent, the thrown exception ends this
        // run without a retry.
        val ids = inputData.getLongArray("itemIds")
                ?: throw IllegalArgumentException("Item ids must be provided")
        // On Failure the whole batch is retried with the same ids.
        return when (useCase.fetch(ids.asList())) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }

    companion object {
        fun buildRequest(itemIds: Collection<Long>): OneTimeWorkRequest {
            // 700 longs take 5,600 bytes, which keeps the array within WorkManager's input Data
            // size limit; the log records the original count.
            if (itemIds.size > 700) {
                AppLogger.error("FetchUserShareHashesWorker request trimmed to not exceed maximum data size: " + "${itemIds.size} items")
            }
            // take keeps the first 700 ids in the collection's iteration order, and the rest are
            // dropped rather than queued elsewhere.
            val ourTransferrableItemIds = itemIds.toList().take(700)
            val builder = OneTimeWorkRequest.Builder(FetchUserShareHashesWorker::class.java)
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val data = Data.Builder()
                    .putLongArray("itemIds", ourTransferrableItemIds.toLongArray())
                    .build()
            return builder
                    .setConstraints(constraints)
                    .setInputData(data)
                    .build()
        }
    }
}
