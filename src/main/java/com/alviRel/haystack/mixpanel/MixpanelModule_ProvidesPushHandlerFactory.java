/*
 * Supplies a PushHandler to Dagger. get pulls a MixpanelPushHandler from the injected provider and
 * passes it to the module's provides method, then returns that same handler after a null check.
 */
package com.alviRel.haystack.mixpanel;

import com.alviRel.haystack.push.PushHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesPushHandlerFactory
      implements Factory<PushHandler> {
  private final MixpanelModule module;
  private final Provider<MixpanelPushHandler> handlerProvider;

  public MixpanelModule_ProvidesPushHandlerFactory(MixpanelModule module, Provider<MixpanelPushHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PushHandler get() {
    return provideHandler(module, handlerProvider);
  }

  public static MixpanelModule_ProvidesPushHandlerFactory create(MixpanelModule module, Provider<MixpanelPushHandler> handlerProvider) {
    return new MixpanelModule_ProvidesPushHandlerFactory(module, handlerProvider);
  }

  public static PushHandler provideHandler(MixpanelModule instance, Provider<MixpanelPushHandler> handlerProvider) {
    // Queries the provider on every call and keeps no cached handler, so any scoping comes from
    // the provider.
    return proxyProvidesPushHandler(instance, handlerProvider.get());
  }

  public static PushHandler proxyProvidesPushHandler(MixpanelModule instance, MixpanelPushHandler handler) {
    instance.providesPushHandler(handler);
    // The returned object is the handler argument itself, and any value the module method returns
    // is ignored; a null handler throws NullPointerException with this message.
    return Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
