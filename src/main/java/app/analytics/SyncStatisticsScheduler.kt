/*
 * Queues the statistics sync worker as named unique work.
 */
package app.analytics

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.alviRel.haystack.services.SyncStatisticsWorker

class SyncStatisticsScheduler(private val workManager: WorkManager) {

    fun enqueueSync() {
        workManager.enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.KEEP,
            SyncStatisticsWorker.buildRequest(),
        )
    }

    companion object {
        private const val WORK_NAME = "syncStatistics"
    }
}
