/*
 * Dagger Factory for FacebookAnalyticsDelegate, which needs only the Application. get builds a new
 * delegate on every call and fetches the Application from its provider each time. create wraps a
 * provider, and newInstance builds the delegate from an Application already in hand.
 */
package com.alviRel.haystack.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookAnalyticsDelegate_Factory implements Factory<FacebookAnalyticsDelegate> {

  private final Provider<Application> applicationProvider;

  public FacebookAnalyticsDelegate_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookAnalyticsDelegate get() {
    return new FacebookAnalyticsDelegate(applicationProvider.get());
  }

  public static FacebookAnalyticsDelegate_Factory create(
      Provider<Application> applicationProvider) {
    return new FacebookAnalyticsDelegate_Factory(applicationProvider);
  }

  /** Proxies {@link FacebookAnalyticsDelegate#FacebookAnalyticsDelegate} . */
  public static FacebookAnalyticsDelegate newInstance(Application application) {
    return new FacebookAnalyticsDelegate(application);
  }
}
