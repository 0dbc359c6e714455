/*
 * Exposes an IntercomService as an AppService. It fetches the concrete service from its provider
 * and hands it to IntercomModule.provideAppService, which returns the object that gets injected.
 * The dependency is resolved before the module runs, on every get() call.
 */
package com.alviRel.haystack.intercom;

import com.alviRel.haystack.services.AppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntercomModule_ProvidesIntercomServiceFactory implements Factory<AppService> {
  private final IntercomModule module;

  private final Provider<IntercomService> serviceProvider;

  public IntercomModule_ProvidesIntercomServiceFactory(IntercomModule module,
      Provider<IntercomService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AppService get() {
    // Whether repeated calls share one IntercomService depends on the scope of serviceProvider,
    // not on this factory.
    return proxyProvidesIntercomService(module, serviceProvider.get());
  }

  public static IntercomModule_ProvidesIntercomServiceFactory create(IntercomModule module,
      Provider<IntercomService> serviceProvider) {
    return new IntercomModule_ProvidesIntercomServiceFactory(module, serviceProvider);
  }

  public static AppService proxyProvidesIntercomService(IntercomModule instance,
      IntercomService service) {
    // The module may wrap or pass through the service. A null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppService(service));
  }
}
