/*
 * A Dagger Factory that supplies the PushTokenUpdater binding from a MixpanelPushTokenUpdater
 * provider. Each get() asks the provider for an instance, routes it through the module, and
 * returns that same object typed as the interface.
 */
package com.alviRel.haystack.mixpanel;

import com.alviRel.haystack.push.PushTokenUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesFirebaseTokenUpdaterFactory implements Factory<PushTokenUpdater> {
  private final MixpanelModule module;

  private final Provider<MixpanelPushTokenUpdater> provider;

  public MixpanelModule_ProvidesFirebaseTokenUpdaterFactory(MixpanelModule module,
      Provider<MixpanelPushTokenUpdater> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PushTokenUpdater get() {
    return provideFirebaseTokenUpdater(module, provider);
  }

  public static MixpanelModule_ProvidesFirebaseTokenUpdaterFactory create(MixpanelModule module,
      Provider<MixpanelPushTokenUpdater> provider) {
    return new MixpanelModule_ProvidesFirebaseTokenUpdaterFactory(module, provider);
  }

  public static PushTokenUpdater provideFirebaseTokenUpdater(MixpanelModule instance,
      Provider<MixpanelPushTokenUpdater> provider) {
    return proxyProvidesFirebaseTokenUpdater(instance, provider.get());
  }

  public static PushTokenUpdater proxyProvidesFirebaseTokenUpdater(MixpanelModule instance,
      MixpanelPushTokenUpdater arg1) {
    // The module's bindPushTokenUpdater result is ignored. If the provider yields null, the module
    // call still happens before checkNotNull throws.
    instance.bindPushTokenUpdater(arg1);
    Preconditions.checkNotNull(arg1, "Cannot return null from a non-@Nullable @Provides method");
    return arg1;
  }
}
