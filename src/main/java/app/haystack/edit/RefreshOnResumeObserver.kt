/*
 * Enqueues refresh work each time the observed lifecycle reaches the started state, but only while
 * the refresh-on-resume flag is enabled.
 */
package app.haystack.edit

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.featureflag.FeatureFlagSource
import com.alviRel.haystack.services.RefreshService

class RefreshOnResumeObserver(
  private val refreshService: RefreshService,
  private val featureFlags: FeatureFlagSource,
) : DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    // The flag is read on every start, so a change takes effect at the next start.
    if (featureFlags.isEnabled(RefreshOnResumeFlag)) {
      refreshService.enqueueRefreshWork()
    }
  }
}
