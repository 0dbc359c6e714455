/*
 * Sets a fragment's analytics field from a supplied Analytics object, for field injection.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import com.alviRel.haystack.analytics.Analytics;

public final class EmailSignInFragment_MembersInjector {
  public static void injectAnalytics(EmailSignInFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
