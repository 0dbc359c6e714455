/*
 * Builds UserSettings for dependency injection by calling UserModule.createUserSettings. The
 * constructor and create only store the module and the Application provider. No Application is
 * requested until get() runs, and get() then passes the current Application to the static
 * providerUserSettings.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.model.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProviderUserSettingsFactory implements Factory<UserSettings> {
  private final UserModule module;

  private final Provider<Application> applicationProvider;

  public UserModule_ProviderUserSettingsFactory(UserModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserSettings get() {
    return providerUserSettings(module, applicationProvider.get());
  }

  public static UserModule_ProviderUserSettingsFactory create(UserModule module,
      Provider<Application> applicationProvider) {
    return new UserModule_ProviderUserSettingsFactory(module, applicationProvider);
  }

  public static UserSettings providerUserSettings(UserModule instance, Application application) {
    // checkNotNullFromProvides throws if createUserSettings returns null, so consumers never
    // receive a null UserSettings from this factory.
    return Preconditions.checkNotNullFromProvides(instance.createUserSettings(application));
  }
}
