/*
 * Forces an immediate in-app update on newly created ComponentActivity instances. Each one gets a
 * result launcher, and its lifecycle scope fetches update info while the must-update flag is read
 * in parallel. No update or an unknown state unregisters this listener. An available update starts
 * the immediate flow only with the flag on, and a developer-triggered update in progress always
 * resumes it.
 */
package app.forceupdate

import android.app.Activity
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import app.featureflag.FeatureFlagSource

import app.util2.ActivityLifecycleListener
import app.util2.AppLogger

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class ForceUpdateActivityLifecycleCallbacks(
    private val featureFlags: FeatureFlagSource,
    private val appUpdateManager: AppUpdateManager,
): ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only ComponentActivity has the activityResultRegistry and lifecycleScope used below;
        // other activities are skipped.
        if (activity !is ComponentActivity) return

        // The launcher is registered before any flow starts, so it exists when
        // startUpdateFlowForResult needs it.
        val activityResultLauncher = activity.activityResultRegistry.register(
            "force_update",
            ActivityResultContracts.StartIntentSenderForResult()
        ) { finishActivity(activity, it) }

        // Coroutines here are cancelled when the activity is destroyed, so a slow fetch cannot
        // outlive it.
        val scope = activity.lifecycleScope
        // The flag lookup runs alongside the info fetch and is awaited only in the UPDATE_AVAILABLE case.
        val mustUpdate = scope.async { featureFlags.isEnabled(MustUpdateFlag) }
        scope.launch {
            val info = try {
                appUpdateManager.appUpdateInfo.await()
            } catch (e: InstallException) {
                AppLogger.warnWithException("Failed to retrieve update info", e)
                return@launch
            } catch (e: Exception) {
                AppLogger.errorWithException("Failed to retrieve update info", e)
                return@launch
            }
            // An activity already closing by the time info arrives gets no update flow.
            if (activity.isFinishing) return@launch
            when (info.updateAvailability()) {
                UpdateAvailability.UNKNOWN, UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                    // There is nothing to install, so later activities are no longer checked.
                    activity.application.unregisterActivityLifecycleCallbacks(this@ForceUpdateActivityLifecycleCallbacks)
                }
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // The update flow only starts here when the must-update flag is on
                    if (mustUpdate.await()) {
                        appUpdateManager.startUpdateFlowForResult(
                            info,
                            activityResultLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                        )
                    }
                }
                // Unlike UPDATE_AVAILABLE, this starts the flow without consulting the flag.
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
            }
        }
    }

    /**
     * Any outcome, including a cancelled or failed update, closes the activity and removes its
     * task.
     */
    private fun finishActivity(activity: Activity, result: ActivityResult) {
        activity.finishAndRemoveTask()
    }
}
