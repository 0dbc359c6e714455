/*
 * A Dagger Factory that yields the MixpanelAPI client by passing the Application from its provider
 * to the module's provideMixpanelApi on each get(). A null result is rejected with an exception
 * instead of being returned.
 */
package com.alviRel.haystack.mixpanel;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesMixpanelFactory implements Factory<MixpanelAPI> {
  private final MixpanelModule module;

  private final Provider<Application> application;

  public MixpanelModule_ProvidesMixpanelFactory(MixpanelModule module,
      Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public MixpanelAPI get() {
    return provideMixpanel(module, application);
  }

  public static MixpanelModule_ProvidesMixpanelFactory create(MixpanelModule module,
      Provider<Application> application) {
    return new MixpanelModule_ProvidesMixpanelFactory(module, application);
  }

  public static MixpanelAPI provideMixpanel(MixpanelModule instance,
      Provider<Application> application) {
    return proxyProvidesMixpanel(instance, application.get());
  }

  public static MixpanelAPI proxyProvidesMixpanel(MixpanelModule instance, Application arg1) {
    // The Application is resolved in provideMixpanel before this call. Whether repeated calls
    // share one client depends on provideMixpanelApi and the component around this factory.
    return Preconditions.checkNotNull(instance.provideMixpanelApi(arg1), "Cannot return null from a non-@Nullable @Provides method");
  }
}
