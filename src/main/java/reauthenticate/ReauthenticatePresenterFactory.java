/*
 * Supplies the ReauthenticateViewModel that
 * ReauthenticateViewModelFactory.Companion.createViewModel builds from the activity and a
 * ViewModelFactory, unlike DefaultStateFactory, which calls the no-argument constructor. create()
 * only wraps the constructor, and provideInstance accepts both objects directly.
 */
package reauthenticate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.alviRel.haystack.ui.ViewModelFactory;

import javax.inject.Provider;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;

public final class ReauthenticatePresenterFactory implements Factory<ReauthenticateViewModel> {
  private final Provider<ReauthenticateActivity> activityProvider;

  /**
   * Supplies the ViewModelFactory passed as the second argument to createViewModel.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ReauthenticatePresenterFactory(Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static ReauthenticatePresenterFactory create(
      Provider<ReauthenticateActivity> activityProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ReauthenticatePresenterFactory(activityProvider, viewModelFactoryProvider);
  }

  public static ReauthenticateViewModel provideInstance(ReauthenticateActivity activity,
      ViewModelFactory viewModelFactory) {
    // The result passes through Preconditions.checkNotNullFromProvides. The activity and factory are fetched
    // fresh on every get().
    return Preconditions.checkNotNullFromProvides(ReauthenticateViewModelFactory.Companion.createViewModel(activity, viewModelFactory));
  }

  @Override
  public ReauthenticateViewModel get() {
    // Java evaluates arguments left to right, so the activity provider is asked before the factory
    // provider on each call.
    return provideInstance(activityProvider.get(), viewModelFactoryProvider.get());
  }
}
