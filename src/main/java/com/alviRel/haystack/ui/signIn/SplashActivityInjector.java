package com.alviRel.haystack.ui.signIn;

import app.haystack.edit.ListingsRepository;

import app.ui.ActivityLauncher;

import app.account.UserSessionManager;

public final class SplashActivityInjector {
  /**
   * Assigns the field directly, so it must run before the activity uses that field, for example
   * lifecycleHelper in onCreate.
   */
  public static void setFragmentFactory(SplashActivity instance,
      ListingsRepository fragmentFactory) {
    instance.fragmentFactory = fragmentFactory;
  }

  public static void setLifecycleHelper(SplashActivity instance,
      ActivityLauncher lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void setComponent(SplashActivity instance, UserSessionManager component) {
    instance.component = component;
  }
}
