/*
 * Sets the analytics field of a SignInMethodDialog instance by direct assignment.
 */
package com.alviRel.haystack.ui.signIn.signInMethod;

import com.alviRel.haystack.analytics.Analytics;

public final class SignInMethodDialog_MembersInjector {
  public static void injectAnalytics(SignInMethodDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
