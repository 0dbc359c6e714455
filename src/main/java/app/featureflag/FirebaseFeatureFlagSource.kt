/*
 * Reads boolean flags from Firebase Remote Config and ties its fetching to a lifecycle. onCreate
 * starts a fetch and a ten-second timer, and both set updatedState when they finish. resolveOrNull
 * waits for that state before it reads the cached value. onStart and onStop add and remove a
 * real-time listener that activates updated values and logs them. getCachedOrNull never waits, so
 * before the first fetch it sees only the values Remote Config already holds.
 */
package app.featureflag

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util2.AppLogger
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Reads feature flags from Firebase Remote Config parameters named after [FeatureFlagKey.name].
 * Values that aren't booleans are treated as missing.
 */
class FirebaseFeatureFlagSource(private val remoteConfig: FirebaseRemoteConfig)
    : SuspendFeatureFlagSource, DefaultLifecycleObserver {
    private var listenerRegistration: ConfigUpdateListenerRegistration? = null
    // Becomes true once the remote config has been fetched or the fetch timed out
    private var updatedState = MutableStateFlow<Boolean>(false)

    override suspend fun resolveOrNull(key: FeatureFlagKey): Boolean? {
        // wait for configuration update
        updatedState.filter { it }.first()
        return getCachedOrNull(key)
    }

    override fun getCachedOrNull(key: FeatureFlagKey): Boolean? {
        // A parameter that is missing from the map yields null, which the SuspendFeatureFlagSource
        // defaults turn into false.
        return remoteConfig.getAll()[key.name]?.let {
            try {
                it.asBoolean()
            } catch (ex: IllegalArgumentException) {
                AppLogger.error("Invalid FirebaseRemoteConfig value - expected bool but was ${it.asString()}")
                null
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The timer runs in the owner's lifecycle scope, so it is cancelled if the owner is
        // destroyed first.
        owner.lifecycleScope.launch {
            delay(FETCH_TIMEOUT)
            // we'll continue anyway
            updatedState.value = true
        }
        // Only success is handled, so after a failed fetch only the timeout releases waiting
        // callers.
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            onConfigFetched(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        listenerRegistration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Real-time updates are only fetched, so activate() is needed before getAll()
                // returns them.
                remoteConfig.activate().addOnSuccessListener {
                    AppLogger.verbose("Firebase remote config updated values")
                    configUpdate.updatedKeys.forEach { key ->
                        remoteConfig.getAll()[key].let { value->
                            AppLogger.verbose("${key}: ${value?.asString()}")
                        }
                    }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                AppLogger.warn("Remote config update failed: ${error.code} ${error.message}")
            }

        })
    }

    override fun onStop(owner: LifecycleOwner) {
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    private fun onConfigFetched(it: Boolean) {
        AppLogger.verbose(
                if (it)
                    "Firebase remote config updated values"
                else
                    "Firebase remote config values using cached values")
        remoteConfig.getAll().forEach {
            AppLogger.verbose("${it.key}: ${it.value.asString()}")
        }
        updatedState.value = true
    }

    companion object {
        private val FETCH_TIMEOUT = 10.seconds
    }
}
