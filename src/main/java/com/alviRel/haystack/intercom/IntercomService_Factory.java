/*
 * Builds IntercomService objects from an Application and a UserManager, both resolved from
 * providers on every get(). newInstance performs the same construction for callers that already
 * hold the two values.
 */
package com.alviRel.haystack.intercom;

import android.app.Application;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntercomService_Factory implements Factory<IntercomService> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> userManagerProvider;

  public IntercomService_Factory(Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public IntercomService get() {
    // Each call yields a new IntercomService. Any sharing of the UserManager comes from how
    // userManagerProvider is scoped.
    return newInstance(applicationProvider.get(), userManagerProvider.get());
  }

  public static IntercomService_Factory create(Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider) {
    return new IntercomService_Factory(applicationProvider, userManagerProvider);
  }

  public static IntercomService newInstance(Application application, UserManager userManager) {
    // Argument order matches the constructor: application first, then user manager.
    return new IntercomService(application, userManager);
  }
}
