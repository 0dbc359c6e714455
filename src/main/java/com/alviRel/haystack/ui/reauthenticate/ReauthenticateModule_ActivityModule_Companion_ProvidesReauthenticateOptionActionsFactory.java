/*
 * Supplies the ReauthenticateViewModel for the activity's graph. get fetches the activity and the
 * app's ViewModelFactory from their providers and passes both to the module's provideViewModel,
 * then checks the result for null.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.ui.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory implements Factory<ReauthenticateViewModel> {
  private final Provider<ReauthenticateActivity> activityProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory(
      Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory create(
      Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory(activityProvider, viewModelFactoryProvider);
  }

  /**
   * Returns whatever provideViewModel builds from the given activity and factory.
   * Preconditions.checkNotNullFromProvides throws a NullPointerException when that result is null,
   * so a caller never receives null from here.
   */
  public static ReauthenticateViewModel provideReauthenticateOptionActions(
      ReauthenticateActivity activity, ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(ReauthenticateModule.ActivityModule.Companion.provideViewModel(activity, viewModelFactory));
  }

  @Override
  public ReauthenticateViewModel get() {
    // Reads both providers on every call, passing the activity first and the factory second to
    // match the parameter order.
    return provideReauthenticateOptionActions(activityProvider.get(), viewModelFactoryProvider.get());
  }
}
