/*
 * Supplies a PushTokenUpdateStarter on request by taking an Application from its provider, handing
 * it to AppModule.createPushTokenUpdateStarter, and rejecting a null result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("JavadocReference")
public final class AppModule_ProvidesPushNotificationRegistrantFactory
    implements Factory<PushTokenUpdateStarter> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesPushNotificationRegistrantFactory(
      AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PushTokenUpdateStarter get() {
    // Each call resolves the provider and asks the module again, and nothing is cached here.
    return providePushNotificationRegistrant(module, applicationProvider);
  }

  public static AppModule_ProvidesPushNotificationRegistrantFactory create(
      AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesPushNotificationRegistrantFactory(module, applicationProvider);
  }

  public static PushTokenUpdateStarter providePushNotificationRegistrant(
      AppModule module,
      Provider<Application> applicationProvider) {
    // The Application is resolved here, so the module method receives a concrete instance rather
    // than the provider.
    return proxyProvidesPushNotificationRegistrant(module, applicationProvider.get());
  }

  public static PushTokenUpdateStarter proxyProvidesPushNotificationRegistrant(
      AppModule instance,
      Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get never hands out null.
    return Preconditions.checkNotNull(
        instance.createPushTokenUpdateStarter(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
