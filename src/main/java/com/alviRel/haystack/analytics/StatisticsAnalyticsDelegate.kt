/*
 * Reports a statistic to NetworkServiceManager when the action icon is used on an item's details.
 */
package com.alviRel.haystack.analytics

import android.app.Application
import app.activity.injection.BaseActivity
import com.alviRel.haystack.model.ActionType
import com.alviRel.haystack.model.ItemDetailsFull
import com.alviRel.haystack.services.NetworkServiceManager

internal class StatisticsAnalyticsDelegate(
  private val application: Application
) : AnalyticsDelegate {
  override fun onAction(activity: BaseActivity, action: Action, target: Any?, id: Long?) {
    when {
      // All three conditions must hold, or nothing is sent. The smart cast is what makes
      // target.timestamp readable.
      action == Action.ActionIcon && target is ItemDetailsFull && id != null -> {
        NetworkServiceManager.sendStatistic(
          application,
          ActionType.ClickingOnActionItem,
          target.timestamp,
          id
        )
      }
    }
  }
}
