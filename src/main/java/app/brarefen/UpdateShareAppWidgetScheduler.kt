/*
 * Enqueues one widget refresh job under a fixed unique name; KEEP drops a new request while one
 * with that name is still pending or running.
 */
package app.brarefen

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker

public class UpdateShareAppWidgetScheduler(
    private val workManager: WorkManager,
) {

    public fun enqueueUpdate() {
        workManager.enqueueUniqueWork(
            "update_all_widgets",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(
                UpdateShareAppWidgetWorker::class.java,
            ),
        )
    }
}
