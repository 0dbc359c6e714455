/*
 * Makes a new IntercomPushTokenUpdater on each get(), using the Application from its provider.
 * newInstance allows the same construction from a plain Application value.
 */
package com.alviRel.haystack.intercom;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntercomPushTokenUpdater_Factory implements Factory<IntercomPushTokenUpdater> {
  private final Provider<Application> applicationProvider;

  public IntercomPushTokenUpdater_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IntercomPushTokenUpdater get() {
    // The provider is queried on every call. Only the Application itself may be shared between
    // updaters.
    return newInstance(applicationProvider.get());
  }

  public static IntercomPushTokenUpdater_Factory create(
      Provider<Application> applicationProvider) {
    return new IntercomPushTokenUpdater_Factory(applicationProvider);
  }

  public static IntercomPushTokenUpdater newInstance(Application application) {
    return new IntercomPushTokenUpdater(application);
  }
}
