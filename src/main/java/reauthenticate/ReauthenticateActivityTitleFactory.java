/*
 * Supplies a String read from a ReauthenticateActivity through
 * ReauthenticateViewModelFactory.Companion.getReason; each get() fetches the activity from its
 * provider and reads the value again, so nothing is cached and a null from getReason reaches the
 * caller.
 */
package reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;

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
    // Unlike the other lookups here, this result is returned as is, with no checkNotNullFromProvides
    // wrapper.
    return ReauthenticateViewModelFactory.Companion.getReason(activity);
  }

  @Override
  public String get() {
    return provideInstance(activityProvider.get());
  }
}
