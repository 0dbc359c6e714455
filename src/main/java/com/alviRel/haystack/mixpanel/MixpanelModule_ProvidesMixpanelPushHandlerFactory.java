/*
 * A Dagger Factory for MixpanelPushHandler. Each get() resolves the Application provider and asks
 * the module's provideMixpanelPushHandler for a handler. A null result is rejected instead of
 * returned.
 */
package com.alviRel.haystack.mixpanel;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesMixpanelPushHandlerFactory implements Factory<MixpanelPushHandler> {
  private final MixpanelModule module;

  private final Provider<Application> application;

  public MixpanelModule_ProvidesMixpanelPushHandlerFactory(MixpanelModule module,
      Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public MixpanelPushHandler get() {
    return provideMixpanelPushHandler(module, application);
  }

  public static MixpanelModule_ProvidesMixpanelPushHandlerFactory create(MixpanelModule module,
      Provider<Application> application) {
    return new MixpanelModule_ProvidesMixpanelPushHandlerFactory(module, application);
  }

  public static MixpanelPushHandler provideMixpanelPushHandler(MixpanelModule instance,
      Provider<Application> application) {
    return proxyProvidesMixpanelPushHandler(instance, application.get());
  }

  public static MixpanelPushHandler proxyProvidesMixpanelPushHandler(MixpanelModule instance,
      Application arg1) {
    // create() only stores the providers; the Application is not resolved until get() reaches
    // provideMixpanelPushHandler.
    return Preconditions.checkNotNull(instance.provideMixpanelPushHandler(arg1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
