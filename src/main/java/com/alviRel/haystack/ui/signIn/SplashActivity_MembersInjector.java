/*
 * Static setters that write SplashActivity's four dependencies, Analytics, AuthenticationService,
 * UserManager and ObservableIntentStarter, into its fields. Each setter assigns one field and
 * checks nothing, so a null argument leaves that field null, and all four must run before the
 * activity uses those fields.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.ui.ObservableIntentStarter;

public final class SplashActivity_MembersInjector {
  public static void injectAnalytics(SplashActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAuthenticationService(SplashActivity instance, AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectUserManager(SplashActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectIntentStarter(SplashActivity instance, ObservableIntentStarter intentStarter) {
    instance.intentStarter = intentStarter;
  }
}
