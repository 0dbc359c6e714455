/*
 * Provides static analytics entry points whose bodies are empty, so each call takes a delegate and
 * arguments and returns without recording, sending or changing anything.
 */
package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;

import java.util.Collection;

/**
 * No method reads its delegate argument, so callers may pass any delegate, even null, without
 * effect.
 */
public final class AnalyticsDelegateNoOps {
  public static void setCustomDimension(AnalyticsDelegate analyticsDelegate, int id, String value) {}
  public static void onAction(AnalyticsDelegate analyticsDelegate, BaseActivity activity, Action actionType, Object target, Long id) {}
  public static void onActivityEvent(AnalyticsDelegate analyticsDelegate, BaseActivity activity, ActivityEvent event) {}
  public static void sendEvent(AnalyticsDelegate analyticsDelegate, Event params) {}
  public static void logRaw(AnalyticsDelegate analyticsDelegate, String str) {}
  public static void setItemIds(AnalyticsDelegate analyticsDelegate, Collection ids) {}
  /**
   * The flag is ignored, so either value leaves tracking state unchanged.
   */
  public static void setTrackingEnabled(AnalyticsDelegate analyticsDelegate, boolean optedOut) {}
  public static void onScreenView(AnalyticsDelegate analyticsDelegate, String screenName) {}
  public static void logEvent(AnalyticsDelegate analyticsDelegate, String userId) {}
}
