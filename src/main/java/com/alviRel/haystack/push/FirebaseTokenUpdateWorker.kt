/*
 * Fetches the current Firebase Cloud Messaging registration token in a background WorkManager job
 * and hands it to every injected PushTokenListener. createRequest builds a one-time request that
 * waits for a connected network. The worker injects its fields in init, and doWork then awaits the
 * token task. Any failure other than cancellation returns retry, so WorkManager reschedules the
 * job. On success each listener receives the same token before success is reported.
 */
package com.alviRel.haystack.push

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.util2.AppLogger
import com.google.firebase.messaging.FirebaseMessaging
import app.di.AndroidInjection
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import app.push.PushTokenListener

class FirebaseTokenUpdateWorker(appContext: Context, params: WorkerParameters) :
        CoroutineWorker(appContext, params) {

    @Inject
    lateinit var firebaseMessaging: FirebaseMessaging

    /**
     * JvmSuppressWildcards keeps the injected type exactly Set<PushTokenListener>, so it matches
     * the multibound set the injector provides.
     */
    @Inject
    lateinit var updaters: Set<@JvmSuppressWildcards PushTokenListener>

    init {
        // Injection runs during construction, so both lateinit fields are set before WorkManager
        // can call doWork, which reads them without checks.
        AndroidInjection.injectWorker(this)
    }

    override suspend fun doWork(): Result {
        AppLogger.info("Updating Firebase token")
        val idTask = firebaseMessaging.getToken()
        val idTaskResult = try {
            // await suspends until the Task completes and rethrows the Task's exception if it
            // fails.
            idTask.await()!!
        } catch (e: CancellationException) {
            // This is caught and rethrown before the generic Exception branch, so cancelling the
            // work stops the coroutine instead of being logged and turned into a retry.
            throw e
        } catch (e: IOException) {
            val message = e.message
            // Known Firebase errors are only warnings; every failure is retried
            return if (message == "SERVICE_NOT_AVAILABLE" ||
                    message == "TOO_MANY_REGISTRATIONS" ||
                    message == "MISSING_INSTANCEID_SERVICE") {
                // Only these three exact messages log at warning level; any other IOException
                // message, including null, takes the error branch.
                AppLogger.warnWithException("Error retrieving Firebase messaging token: " + e.message, e)
                Result.retry()
            } else {
                AppLogger.errorWithException("Unexpected error retrieving Firebase messaging token: " + e.message, e)
                Result.retry()
            }

        } catch (e: Exception) {
            AppLogger.errorWithException("Unexpected error retrieving Firebase messaging token", e)
            return Result.retry()
        }
        val token = idTaskResult
        AppLogger.debug("Firebase token: $token")
        // Listeners run in set iteration order on this coroutine; an exception from one skips the
        // rest and propagates out of doWork.
        for (updater in updaters) {
            updater.onNewToken(token)
        }
        AppLogger.info("Updating Firebase token succeeded")
        return Result.success()
    }

    companion object {
        fun createRequest(): OneTimeWorkRequest {
            val builder = OneTimeWorkRequest.Builder(FirebaseTokenUpdateWorker::class.java)
            // Without a connection WorkManager holds the request, so getToken is not attempted
            // offline.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val workRequest = builder
                    .setConstraints(constraints)
                    .build()
            return workRequest
        }
    }
}
