/*
 * Dagger factory that builds a MixpanelPushTokenUpdater by pulling a MixpanelAPI from its provider
 * and passing it to the updater's constructor; create and newInstance are its static entry points.
 */
package com.alviRel.haystack.mixpanel;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelPushTokenUpdater_Factory implements Factory<MixpanelPushTokenUpdater> {
  private final Provider<MixpanelAPI> mixpanelApiProvider;

  public MixpanelPushTokenUpdater_Factory(Provider<MixpanelAPI> mixpanelApiProvider) {
    this.mixpanelApiProvider = mixpanelApiProvider;
  }

  @Override
  public MixpanelPushTokenUpdater get() {
    return newInstance(mixpanelApiProvider);
  }

  public static MixpanelPushTokenUpdater_Factory create(Provider<MixpanelAPI> mixpanelApiProvider) {
    return new MixpanelPushTokenUpdater_Factory(mixpanelApiProvider);
  }

  public static MixpanelPushTokenUpdater newInstance(Provider<MixpanelAPI> mixpanelApiProvider) {
    // Each call builds a new updater, because nothing here caches the result.
    return new MixpanelPushTokenUpdater(mixpanelApiProvider.get());
  }
}
