/*
 * Supplies the String used as the reauthentication reason. get asks the activity provider for the
 * current ReauthenticateActivity and hands it to the module's provideReason.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory implements Factory<String> {
  private final Provider<ReauthenticateActivity> activityProvider;

  public ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory(
      Provider<ReauthenticateActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory create(
      Provider<ReauthenticateActivity> activityProvider) {
    return new ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory(activityProvider);
  }

  public static String provideReason(ReauthenticateActivity activity) {
    // This result is not passed through a not-null check, so whatever provideReason returns
    // reaches the caller unchanged.
    return ReauthenticateModule.ActivityModule.Companion.provideReason(activity);
  }

  @Override
  public String get() {
    return provideReason(activityProvider.get());
  }
}
