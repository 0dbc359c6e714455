/*
 * Static fallbacks for each AnalyticsDelegate callback, each taking the delegate as its first
 * argument. Every body is empty, so each call ignores its arguments and returns with no effect, in
 * any order.
 */
package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;

import java.util.Collection;

public abstract class AnalyticsDelegateDefaults
{
  public static void onCustomDimension(AnalyticsDelegate delegate, int index, String value)
  {
  }

  /**
   * The boxed itemId is never read, so a null value is accepted without error.
   */
  public static void onAction(AnalyticsDelegate delegate, BaseActivity activity, Action action, Object value, Long itemId)
  {
  }

  public static void onActivityEvent(AnalyticsDelegate delegate, BaseActivity activity, ActivityEvent event)
  {
  }

  public static void onEvent(AnalyticsDelegate delegate, Event event)
  {
  }

  public static void onScreenView(AnalyticsDelegate delegate, String screenName)
  {
  }

  /**
   * The raw Collection is never iterated, so null or empty input has no effect.
   */
  public static void onIds(AnalyticsDelegate delegate, Collection ids)
  {
  }

  public static void onFlag(AnalyticsDelegate delegate, boolean flag)
  {
  }

  public static void onUserId(AnalyticsDelegate delegate, String userId)
  {
  }

  public static void onLog(AnalyticsDelegate delegate, String message)
  {
  }
}
