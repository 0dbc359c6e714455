package app.analytics

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.alviRel.haystack.services.SyncStatisticsWorker

class SyncStatisticsScheduler(private val workManager: WorkManager) {

    fun enqueueSync() {
        // KEEP leaves an already scheduled periodic sync untouched, so repeated calls never
        // restart its period.
        workManager.enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            SyncStatisticsWorker.buildRequest(),
        )
    }

    companion object {
        private const val WORK_NAME = "syncStatistics"
    }
}
