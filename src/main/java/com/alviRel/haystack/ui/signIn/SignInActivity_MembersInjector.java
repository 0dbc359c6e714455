/*
 * Static setters that write an Analytics and an ObservableIntentStarter into the matching fields
 * of a SignInActivity; each call sets one field, and neither checks its argument for null.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.ui.ObservableIntentStarter;

public final class SignInActivity_MembersInjector {
  public static void injectAnalytics(SignInActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectIntentStarter(SignInActivity instance, ObservableIntentStarter intentStarter) {
    instance.intentStarter = intentStarter;
  }
}
