/*
 * Splits item ids into batches and enqueues one share-hash fetch request per batch.
 */
package com.alviRel.haystack.services

import androidx.work.WorkManager
import javax.inject.Inject

class ShareHashEnqueuer @Inject constructor(private val workManager: WorkManager) {

    fun enqueueFetchShareHashes(itemIds: Collection<Long>) {
        // For 1200 ids this makes three requests of 500, 500 and 200; an empty collection enqueues
        // nothing.
        itemIds.chunked(WORK_BATCH_SIZE).forEach {
            val request = FetchUserShareHashesWorker.buildRequest(it)
            workManager.enqueue(request)
        }
    }

    private companion object {
        const val WORK_BATCH_SIZE = 500
    }
}
