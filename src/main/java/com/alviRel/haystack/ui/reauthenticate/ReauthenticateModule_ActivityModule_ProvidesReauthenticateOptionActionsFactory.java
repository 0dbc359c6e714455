/*
 * Builds the ReauthenticateViewModel for Dagger: get() pulls a ReauthenticateActivity and a
 * ViewModelFactory from their two providers and passes both to
 * ReauthenticateModule.ActivityModule.Companion.provideViewModel. The result is checked for null
 * before it is returned. Nothing is cached, so each get() repeats both provider lookups and the
 * companion call.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.ui.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReauthenticateModule_ActivityModule_ProvidesReauthenticateOptionActionsFactory
    implements Factory<ReauthenticateViewModel> {
  private final Provider<ReauthenticateActivity> activityProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ReauthenticateModule_ActivityModule_ProvidesReauthenticateOptionActionsFactory(
      Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ReauthenticateViewModel get() {
    return provideInstance(activityProvider, viewModelFactoryProvider);
  }

  public static
      ReauthenticateModule_ActivityModule_ProvidesReauthenticateOptionActionsFactory
          create(
              Provider<ReauthenticateActivity> activityProvider,
              Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ReauthenticateModule_ActivityModule_ProvidesReauthenticateOptionActionsFactory(
        activityProvider, viewModelFactoryProvider);
  }

  public static ReauthenticateViewModel provideInstance(
      Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Java evaluates arguments left to right, so the activity provider is always asked before the
    // view model factory provider.
    return provideOptionActions(activityProvider.get(), viewModelFactoryProvider.get());
  }

  public static ReauthenticateViewModel provideOptionActions(
      ReauthenticateActivity activity, ViewModelFactory viewModelFactory) {
    // If the companion returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of handing null back to the caller.
    return Preconditions.checkNotNull(
        ReauthenticateModule.ActivityModule.Companion.provideViewModel(activity, viewModelFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
