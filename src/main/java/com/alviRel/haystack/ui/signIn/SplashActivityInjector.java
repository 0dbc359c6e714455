package com.alviRel.haystack.ui.signIn;

import app.haystack.edit.ListingsRepository;

import app.ui.ActivityLauncher;

import app.account.UserSessionManager;

public final class SplashActivityInjector {
  /**
   * Assigns the field directly, so it must run before the activity uses that field, for example
   * activityLauncher in onCreate.
   */
  public static void setListingsRepository(SplashActivity instance,
      ListingsRepository listingsRepository) {
    instance.listingsRepository = listingsRepository;
  }

  public static void setActivityLauncher(SplashActivity instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void setUserSessionManager(SplashActivity instance, UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }
}
