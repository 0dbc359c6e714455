/*
 * A Dagger Factory that builds the MixpanelAnalyticsDelegate through the module's
 * provideAnalyticsDelegate. It holds four providers: application, Mixpanel client, user manager
 * and user settings. Each get() resolves them all and passes them to the module in that order.
 * Whether the same delegate comes back on repeated calls is decided by the module and the
 * providers, not here.
 */
package com.alviRel.haystack.mixpanel;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.model.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesMixpanelAnalyticsDelegateFactory implements Factory<MixpanelAnalyticsDelegate> {
  private final MixpanelModule module;

  private final Provider<Application> application;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<UserManager> userManager;

  private final Provider<UserSettings> userSettings;

  public MixpanelModule_ProvidesMixpanelAnalyticsDelegateFactory(MixpanelModule module,
      Provider<Application> application, Provider<MixpanelAPI> mixpanelProvider,
      Provider<UserManager> userManager, Provider<UserSettings> userSettings) {
    this.module = module;
    this.application = application;
    this.mixpanelProvider = mixpanelProvider;
    this.userManager = userManager;
    this.userSettings = userSettings;
  }

  @Override
  public MixpanelAnalyticsDelegate get() {
    return provideMixpanelAnalyticsDelegate(module, application, mixpanelProvider, userManager,
        userSettings);
  }

  public static MixpanelModule_ProvidesMixpanelAnalyticsDelegateFactory create(
      MixpanelModule module, Provider<Application> application,
      Provider<MixpanelAPI> mixpanelProvider, Provider<UserManager> userManager,
      Provider<UserSettings> userSettings) {
    return new MixpanelModule_ProvidesMixpanelAnalyticsDelegateFactory(module, application, mixpanelProvider, userManager, userSettings);
  }

  public static MixpanelAnalyticsDelegate provideMixpanelAnalyticsDelegate(MixpanelModule instance,
      Provider<Application> application, Provider<MixpanelAPI> mixpanelProvider,
      Provider<UserManager> userManager, Provider<UserSettings> userSettings) {
    // All four providers are resolved on every call, left to right, before the module is invoked,
    // even if the module ignores one of them.
    return proxyProvidesMixpanelAnalyticsDelegate(instance, application.get(), mixpanelProvider.get(), userManager.get(), userSettings.get());
  }

  public static MixpanelAnalyticsDelegate proxyProvidesMixpanelAnalyticsDelegate(
      MixpanelModule instance, Application arg1, MixpanelAPI arg2, UserManager arg3,
      UserSettings arg4) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null delegate.
    return Preconditions.checkNotNull(instance.provideAnalyticsDelegate(arg1, arg2, arg3, arg4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
