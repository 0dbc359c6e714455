/*
 * Supplies an IntercomPushClient by delegating each get() to the IntercomModule given at
 * construction. The module's result is returned as is, once it passes a null check.
 */
package com.alviRel.haystack.intercom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.intercom.android.sdk.push.IntercomPushClient;

public final class IntercomModule_ProvidesIntercomPushClientFactory implements Factory<IntercomPushClient> {
  private final IntercomModule module;

  public IntercomModule_ProvidesIntercomPushClientFactory(IntercomModule module) {
    this.module = module;
  }

  @Override
  public IntercomPushClient get() {
    return proxyProvidesIntercomPushClient(module);
  }

  public static IntercomModule_ProvidesIntercomPushClientFactory create(IntercomModule module) {
    return new IntercomModule_ProvidesIntercomPushClientFactory(module);
  }

  public static IntercomPushClient proxyProvidesIntercomPushClient(IntercomModule instance) {
    // checkNotNullFromProvides throws on a null client, so injection sites always receive an
    // object.
    return Preconditions.checkNotNullFromProvides(instance.providePushClient());
  }
}
