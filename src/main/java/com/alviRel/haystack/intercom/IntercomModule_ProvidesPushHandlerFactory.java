/*
 * Binds PushHandler to an IntercomPushHandler. Each get() first pulls the handler from its
 * provider, then lets IntercomModule.providePushHandler choose the PushHandler to return. A null
 * from the module is rejected rather than injected.
 */
package com.alviRel.haystack.intercom;

import com.alviRel.haystack.push.PushHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntercomModule_ProvidesPushHandlerFactory implements Factory<PushHandler> {
  private final IntercomModule module;

  private final Provider<IntercomPushHandler> handlerProvider;

  public IntercomModule_ProvidesPushHandlerFactory(IntercomModule module,
      Provider<IntercomPushHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PushHandler get() {
    // The handler provider is consulted on every call, so instance reuse follows that provider's
    // scope.
    return proxyProvidesPushHandler(module, handlerProvider.get());
  }

  public static IntercomModule_ProvidesPushHandlerFactory create(IntercomModule module,
      Provider<IntercomPushHandler> handlerProvider) {
    return new IntercomModule_ProvidesPushHandlerFactory(module, handlerProvider);
  }

  public static PushHandler proxyProvidesPushHandler(IntercomModule instance,
      IntercomPushHandler handler) {
    // checkNotNullFromProvides turns a null module result into an immediate exception.
    return Preconditions.checkNotNullFromProvides(instance.providePushHandler(handler));
  }
}
