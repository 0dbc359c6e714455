/*
 * Builds IntercomPushHandler instances from an Application and an IntercomPushClient, each pulled
 * from its own provider on every get(). newInstance lets code that already holds both values call
 * the constructor directly, without providers.
 */
package com.alviRel.haystack.intercom;

import android.app.Application;

import dagger.internal.Factory;

import io.intercom.android.sdk.push.IntercomPushClient;

import javax.inject.Provider;

public final class IntercomPushHandler_Factory implements Factory<IntercomPushHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<IntercomPushClient> clientProvider;

  public IntercomPushHandler_Factory(Provider<Application> applicationProvider,
      Provider<IntercomPushClient> clientProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public IntercomPushHandler get() {
    // The application is fetched before the client, and both are fetched on each call, so every
    // get() makes a new handler.
    return newInstance(applicationProvider.get(), clientProvider.get());
  }

  public static IntercomPushHandler_Factory create(Provider<Application> applicationProvider,
      Provider<IntercomPushClient> clientProvider) {
    return new IntercomPushHandler_Factory(applicationProvider, clientProvider);
  }

  public static IntercomPushHandler newInstance(Application application,
      IntercomPushClient client) {
    // There is no null check here, unlike the module factories, because a constructor call cannot
    // yield null.
    return new IntercomPushHandler(application, client);
  }
}
