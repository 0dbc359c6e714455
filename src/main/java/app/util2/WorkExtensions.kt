package app.util2

import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Waits for the job with the specified [id] to complete or time-out.
 *
 * This does not guarantee that the job executed at all, can only determine if it was successful or not.
 *
 * If the job is enqueued for its first attempt, this will only wait [timeout].
 */
public suspend fun WorkManager.awaitFirstAttemptById(id: UUID, timeout: Duration = 2.seconds): WorkInfo {
    // flatMapLatest cancels a pending delay when a newer WorkInfo arrives, so a state change
    // during the wait ends it early. An id with no record emits nothing, and first() then suspends
    // until one appears.
    return getWorkInfoByIdLiveData(id).asFlow().flatMapLatest { info ->
        // null means there is no job in the database
        if (info == null) return@flatMapLatest emptyFlow()

        when (info.state) {
            WorkInfo.State.SUCCEEDED,
            WorkInfo.State.FAILED,
            WorkInfo.State.CANCELLED -> {
                flowOf(info)
            }
            WorkInfo.State.RUNNING,
            WorkInfo.State.BLOCKED -> {
                // These states emit nothing, so first() keeps waiting for a later state.
                emptyFlow()
            }
            // Only a first attempt waits. A retry (runAttemptCount above 0) returns the ENQUEUED
            // info at once.
            WorkInfo.State.ENQUEUED -> flow {
                // capture current attempt count, subsequent attempts don't wait
                if (info.runAttemptCount == 0) {
                    // don't wait longer than timeout
                    delay(timeout)
                }
                emit(info)
            }
        }
    }.first()
}
