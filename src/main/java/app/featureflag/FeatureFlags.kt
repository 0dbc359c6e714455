/*
 * Supplies the known flag keys, a composite source built from Firebase, shared-preferences and
 * in-memory sources, and the platform handles that those sources need.
 */
package app.featureflag

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.signin.method.FacebookDisabledEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Provides the feature flag keys and sources.
 */
abstract class FeatureFlags {

    companion object {

        fun getDefaultFeatureFlagKeys(): Set<FeatureFlagKey> = setOf(
                FacebookDisabledEvent
        )

        fun createFeatureFlags(firebaseFeatureFlags: FirebaseFeatureFlagSource,
                               sharedPreferencesFeatureFlagSource: SharedPreferencesFeatureFlagSource,
                               inMemoryFeatureFlagSource: InMemoryFeatureFlagSource): FeatureFlagSource {
            // The sources are passed to CompositeFeatureFlagSource in this list order, and that
            // class decides how they are combined.
            return CompositeFeatureFlagSource(listOf(firebaseFeatureFlags, sharedPreferencesFeatureFlagSource, inMemoryFeatureFlagSource))
        }

        /**
         * Uses a private preferences file named "featureFlags", the same name as the intent extra
         * read by FeatureFlagIntentReader.
         */
        fun getSharedPreferences(context: Application): SharedPreferences
            = context.getSharedPreferences("featureFlags", Context.MODE_PRIVATE)

        fun getRemoteConfig(): FirebaseRemoteConfig
            = FirebaseRemoteConfig.getInstance()
    }
}
