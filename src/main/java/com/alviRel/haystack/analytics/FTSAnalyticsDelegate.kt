/*
 * Sends activity start and stop events to the FTSAnalytics library, but only when active is true;
 * every other event is ignored.
 */
package com.alviRel.haystack.analytics

import android.app.Application
import app.activity.injection.BaseActivity
import vc.followtheseed.FTSAnalytics

internal class FTSAnalyticsDelegate(
  private val application: Application,
  private val active: Boolean
) : AnalyticsDelegate {
  private companion object {
    private const val apiKey = "YOUR_FTS_APP_ID"
  }

  private fun stopTracking() {
    if (active) {
      FTSAnalytics.a()
    }
  }

  /**
   * ON_START makes both calls again each time, passing the application and apiKey.
   */
  private fun startTracking() {
    if (active) {
      FTSAnalytics.b(application, apiKey)
      FTSAnalytics.d()
    }
  }

  /**
   * ON_STOP leads to a single library call.
   */
  override fun onActivityEvent(activity: BaseActivity, event: ActivityEvent) {
    when (event) {
      ActivityEvent.ON_START -> startTracking()
      ActivityEvent.ON_STOP -> stopTracking()
      else -> {
      }
    }
  }
}
