package reauthenticate;

import di.Factory;

import inject.Provider;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;

/**
 * Supplies a String taken from the activity.
 */
public final class ReauthenticateActivityTitleFactory implements Factory<String> {
  private final Provider<ReauthenticateActivity> activityProvider;

  public ReauthenticateActivityTitleFactory(Provider<ReauthenticateActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ReauthenticateActivityTitleFactory create(
      Provider<ReauthenticateActivity> activityProvider) {
    return new ReauthenticateActivityTitleFactory(activityProvider);
  }

  public static String provideInstance(ReauthenticateActivity activity) {
    // Unlike the other lookups here, this result is returned as is, with no requireNonNull
    // wrapper.
    return ReauthenticateViewModelFactory.lookup.title(activity);
  }

  @Override
  public String get() {
    return provideInstance(activityProvider.get());
  }
}
