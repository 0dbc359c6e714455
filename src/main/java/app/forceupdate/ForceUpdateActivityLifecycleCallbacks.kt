package app.forceupdate

import android.app.Activity
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope

import g.h_2

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import app.featureflag.FeatureFlagSource

import app.util2.ActivityLifecycleListener
import app.util2.AppLogger

import v6.b_2
import v6.d_2
import x6.a_2

class ForceUpdateActivityLifecycleCallbacks(
    private val featureFlags: FeatureFlagSource,
    private val appUpdateManager: b_2,
): ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only ComponentActivity has an activityResultRegistry, so other activities are skipped.
        if (activity !is ComponentActivity) return

        // The launcher is registered during onActivityCreated, before the activity starts. Any
        // result, whatever its code, finishes the activity and removes its task.
        val activityResultLauncher = activity.activityResultRegistry.register(
            "force_update",
            h_2()
        ) { finishActivity(activity, it) }

        val scope = activity.lifecycleScope
        // The flag lookup runs alongside the info fetch and is awaited only in the 2 case.
        val mustUpdate = scope.async { featureFlags.isEnabled(MustUpdateFlag) }
        scope.launch {
            val info = try {
                appUpdateManager.b().await()
            } catch (e: a_2) {
                AppLogger.warnWithException("Failed to retrieve update info", e)
                return@launch
            } catch (e: Exception) {
                AppLogger.errorWithException("Failed to retrieve update info", e)
                return@launch
            }
            // The activity may have finished while the fetch was suspended.
            if (activity.isFinishing) return@launch
            when (info.b()) {
                0, 1 -> {
                    // Later activities are no longer checked once this runs.
                    activity.application.unregisterActivityLifecycleCallbacks(this@ForceUpdateActivityLifecycleCallbacks)
                }
                2 -> {
                    // The update flow only starts here when the must-update flag is on
                    if (mustUpdate.await()) {
                        appUpdateManager.a(
                            info,
                            activityResultLauncher,
                            d_2.c(1).a()
                        )
                    }
                }
                // Unlike 2, this starts the flow without consulting the flag.
                3 -> {
                    appUpdateManager.a(
                        info,
                        activityResultLauncher,
                        d_2.c(1).a()
                    )
                }
            }
        }
    }

    private fun finishActivity(activity: Activity, it: ActivityResult) {
        activity.finishAndRemoveTask()
    }
}
