/*
 * Assigns the package-visible analytics field of EmailSignUpFragment during injection.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp;

import com.alviRel.haystack.analytics.Analytics;

public final class EmailSignUpFragment_MembersInjector {
  public static void injectAnalytics(EmailSignUpFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
