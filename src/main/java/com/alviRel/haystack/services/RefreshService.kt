/*
 * Runs a sync through NetworkServiceManager and maps its returned extras to success or an integer
 * failure reason, either directly or as unique background work. The suspend refresh does the work,
 * refreshSingle wraps it for RxJava callers, and every call goes through one shared
 * ControlledRunner.
 */
package com.alviRel.haystack.services

import android.app.Application
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import utils.coroutines.ControlledRunner
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx3.rxSingle
import app.util2.Result

class RefreshService(
    private val context: Application,
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val workManager: WorkManager,
) {
    private val refreshResults = ControlledRunner<Result<Unit, Int>>()

    /**
     * Running in the injected scope means cancelling a caller only stops its await; the sync
     * itself continues.
     */
    suspend fun refresh(): Result<Unit, Int> = scope.async(dispatcher) {
        refreshResults.joinPreviousOrRun {
            val extras = NetworkServiceManager.performSync(context)
            val didSucceeded = extras.getBoolean("didSucceeded")
            if (didSucceeded) {
                Result.success(Unit)
            } else {
                // 6 is the fallback reason when the sync reports none
                val reasonForFailure = extras.getInt(
                    "reasonForFailure",
                    6,
                )
                Result.failure(reasonForFailure)
            }
        }
    }.await()

    fun enqueueRefreshWork() {
        val request = RefreshWorker.buildRequest()
        // KEEP ignores this request while work named refresh is still pending or running.
        workManager.enqueueUniqueWork("refresh", ExistingWorkPolicy.KEEP, request)
    }

    fun refreshSingle(): Single<Result<Unit, Int>> = rxSingle { refresh() }
}
