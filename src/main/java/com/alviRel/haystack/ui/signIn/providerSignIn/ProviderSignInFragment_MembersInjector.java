/*
 * Holds one static setter for each injected field of ProviderSignInFragment: analytics and the
 * Google and Facebook providers. Each writes the package-visible field directly, so setComponent
 * must run inject before any of these fields is read.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

public final class ProviderSignInFragment_MembersInjector {
  public static void injectAnalytics(ProviderSignInFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectGoogleProvider(ProviderSignInFragment instance,
      GoogleProvider googleProvider) {
    instance.googleProvider = googleProvider;
  }

  public static void injectFacebookProvider(ProviderSignInFragment instance,
      FacebookProvider facebookProvider) {
    instance.facebookProvider = facebookProvider;
  }
}
