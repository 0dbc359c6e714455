/*
 * Yields a PushTokenUpdater by pulling an IntercomPushTokenUpdater from its provider and passing
 * it to IntercomModule.providePushTokenUpdater. The module decides which object is returned. This
 * factory only fixes the call order, dependency first and module second, and rejects a null
 * result.
 */
package com.alviRel.haystack.intercom;

import com.alviRel.haystack.push.PushTokenUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory implements Factory<PushTokenUpdater> {
  private final IntercomModule module;

  private final Provider<IntercomPushTokenUpdater> updaterProvider;

  public IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory(IntercomModule module,
      Provider<IntercomPushTokenUpdater> updaterProvider) {
    this.module = module;
    this.updaterProvider = updaterProvider;
  }

  @Override
  public PushTokenUpdater get() {
    // The updater provider is queried on every get(), so whether the same updater comes back
    // depends on how that provider is scoped.
    return proxyProvidesIntercomFirebaseTokenUpdater(module, updaterProvider.get());
  }

  public static IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory create(IntercomModule module,
      Provider<IntercomPushTokenUpdater> updaterProvider) {
    return new IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory(module, updaterProvider);
  }

  public static PushTokenUpdater proxyProvidesIntercomFirebaseTokenUpdater(IntercomModule instance,
      IntercomPushTokenUpdater updater) {
    // A null from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenUpdater(updater));
  }
}
