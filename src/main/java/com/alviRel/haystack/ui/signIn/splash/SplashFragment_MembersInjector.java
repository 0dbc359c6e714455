/*
 * Holds one static setter per SplashFragment dependency, and each setter writes a package-visible
 * field directly on the instance. The fields are analytics, the Google and Facebook providers, the
 * authentication service and user messages. The setters do not depend on each other and store
 * whatever value they are given, so the fragment must not read these fields before the setters
 * have run.
 */
package com.alviRel.haystack.ui.signIn.splash;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

public final class SplashFragment_MembersInjector {
  public static void injectAnalytics(SplashFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectGoogleProvider(SplashFragment instance, GoogleProvider googleProvider) {
    instance.googleProvider = googleProvider;
  }

  public static void injectFacebookProvider(SplashFragment instance,
      FacebookProvider facebookProvider) {
    instance.facebookProvider = facebookProvider;
  }

  public static void injectAuthenticationService(SplashFragment instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectUserMessages(SplashFragment instance, UserMessagesAccordingUsage userMessages) {
    instance.userMessages = userMessages;
  }
}
