/*
 * Schedules sending pending messages as unique work and returns a lazy Deferred that tells whether
 * that run succeeded.
 */
package com.alviRel.haystack.services.messaging

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.util2.awaitFirstAttemptById

class SendMessagesEnqueuer @Inject constructor(
    private val workManager: WorkManager,
    private val applicationScope: CoroutineScope,
) {
    fun enqueueSendPendingMessages(): Deferred<Boolean> {
        val request = SendMessagesWorker.buildRequest()
        val operation = workManager.enqueueUniqueWork(
            "sendPendingMessages",
            ExistingWorkPolicy.REPLACE,
            request,
        )

        // With LAZY, the waiting starts only when the caller awaits or starts the Deferred, but
        // the work itself is enqueued right away.
        return applicationScope.async(start = CoroutineStart.LAZY) {
            operation.await()
            val info = workManager.awaitFirstAttemptById(request.id)
            // Only SUCCEEDED maps to true, and listing every state instead of using else keeps the
            // when exhaustive.
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> true
                WorkInfo.State.ENQUEUED -> false
                WorkInfo.State.RUNNING -> false
                WorkInfo.State.FAILED -> false
                WorkInfo.State.BLOCKED -> false
                WorkInfo.State.CANCELLED -> false
            }
        }
    }
}
