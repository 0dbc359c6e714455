/*
 * Supplies a String reason to Dagger: each get() asks the activity provider for the
 * ReauthenticateActivity and hands it to
 * ReauthenticateModule.ActivityModule.Companion.provideReason. The only state kept is the
 * provider.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticateModule_ActivityModule_ProvidesReasonFactory
    implements Factory<String> {
  private final Provider<ReauthenticateActivity> activityProvider;

  public ReauthenticateModule_ActivityModule_ProvidesReasonFactory(
      Provider<ReauthenticateActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideInstance(activityProvider);
  }

  public static ReauthenticateModule_ActivityModule_ProvidesReasonFactory create(
      Provider<ReauthenticateActivity> activityProvider) {
    return new ReauthenticateModule_ActivityModule_ProvidesReasonFactory(activityProvider);
  }

  /**
   * Static so it can run without a factory instance; nothing is cached, so every call fetches the
   * activity again, and the companion's String is returned with no null check.
   */
  public static String provideInstance(Provider<ReauthenticateActivity> activityProvider) {
    return providesReason(activityProvider.get());
  }

  public static String providesReason(ReauthenticateActivity activity) {
    return ReauthenticateModule.ActivityModule.Companion.provideReason(activity);
  }
}
