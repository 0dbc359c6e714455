/*
 * Builds a ChangeEmailViewModel for a ChangeEmailActivity by passing the activity and a
 * ViewModelFactory to ChangeEmailModule.ActivityModule.provideChangeEmailViewModel. get reads both
 * providers at call time and passes the two instances through provideInstance to the proxy method,
 * which rejects a null result.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeEmailModule_ActivityModule_ProvidesActivityViewModelFactory implements Factory<ChangeEmailViewModel> {
  private final Provider<ChangeEmailActivity> activityProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public ChangeEmailModule_ActivityModule_ProvidesActivityViewModelFactory(Provider<ChangeEmailActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  /**
   * Both providers are read again on every call, and this class keeps no result, so any reuse of
   * the view model depends on the providers and the module method.
   */
  public static ChangeEmailViewModel provideInstance(Provider<ChangeEmailActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
    return proxyProvidesActivityViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ChangeEmailModule_ActivityModule_ProvidesActivityViewModelFactory create(Provider<ChangeEmailActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
    return new ChangeEmailModule_ActivityModule_ProvidesActivityViewModelFactory(activityProvider, factoryProvider);
  }

  public static ChangeEmailViewModel proxyProvidesActivityViewModel(ChangeEmailActivity activity, ViewModelFactory factory) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive null.
    return Preconditions.checkNotNull(ChangeEmailModule.ActivityModule.provideChangeEmailViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
