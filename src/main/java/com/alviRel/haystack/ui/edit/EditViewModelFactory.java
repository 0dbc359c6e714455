/*
 * Dagger factory for the edit screen's ViewModel: get() pulls the activity and the factory from
 * their providers and passes them to provideViewModel, which asks the shared
 * EditViewModelProviders instance to create the state model.
 */
package com.alviRel.haystack.ui.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.ViewModel;
import javax.inject.Provider;

/**
 * Builds the edit view model from the activity and the EditViewModel.EditViewModelFactory, resolving both
 * providers again on every get().
 */
public final class EditViewModelFactory implements Factory<ViewModel> {
  private final Provider<EditActivity> activityProvider;

  private final Provider<EditViewModel.EditViewModelFactory> factoryProvider;

  public EditViewModelFactory(Provider<EditActivity> activityProvider,
      Provider<EditViewModel.EditViewModelFactory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static EditViewModelFactory create(
      Provider<EditActivity> activityProvider,
      Provider<EditViewModel.EditViewModelFactory> factoryProvider) {
    return new EditViewModelFactory(activityProvider, factoryProvider);
  }

  public static ViewModel provideViewModel(EditActivity activity,
      EditViewModel.EditViewModelFactory factory) {
    // checkNotNullFromProvides throws if createStateModel returns null, so get() and
    // provideViewModel never hand back null.
    return Preconditions.checkNotNullFromProvides(EditViewModelProviders.Companion.getInstance().createStateModel(activity, factory));
  }
}
