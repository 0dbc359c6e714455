/*
 * Makes sure the Facebook SDK is initialized whenever an activity resumes or pauses.
 */
package com.alviRel.haystack.analytics

import android.app.Application
import app.activity.injection.BaseActivity

internal class FacebookAnalyticsDelegate(
  private val application: Application
) : AnalyticsDelegate {
  private fun initializeSdk() {
    // The isInitialized check turns repeat resume or pause events into no-ops.
    if (!com.facebook.FacebookSdk.isInitialized()) {
      com.facebook.FacebookSdk.sdkInitialize(application)
    }
  }

  override fun onActivityEvent(activity: BaseActivity, event: ActivityEvent) {
    when (event) {
      ActivityEvent.ON_RESUME, ActivityEvent.ON_PAUSE -> initializeSdk()
      else -> {
      }
    }
  }
}
