/*
 * Supplies SupportUtils by calling IntercomModule.provideSupportUtils on every get(). A null from
 * the module is rejected instead of injected.
 */
package com.alviRel.haystack.intercom;

import com.alviRel.haystack.ui.SupportUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntercomModule_ProvidesSupportUtilsFactory implements Factory<SupportUtils> {
  private final IntercomModule module;

  public IntercomModule_ProvidesSupportUtilsFactory(IntercomModule module) {
    this.module = module;
  }

  @Override
  public SupportUtils get() {
    return proxyProvidesSupportUtils(module);
  }

  public static IntercomModule_ProvidesSupportUtilsFactory create(IntercomModule module) {
    return new IntercomModule_ProvidesSupportUtilsFactory(module);
  }

  public static SupportUtils proxyProvidesSupportUtils(IntercomModule instance) {
    // The module method takes no arguments, so this factory holds no providers beyond the module
    // itself.
    return Preconditions.checkNotNullFromProvides(instance.provideSupportUtils());
  }
}
