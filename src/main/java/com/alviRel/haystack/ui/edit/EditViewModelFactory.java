package com.alviRel.haystack.ui.edit;

import F9.e_2;
import F9.h_2;

import androidx.lifecycle.e0_2;

/**
 * Builds the edit view model from the activity and the EditViewModel.Factory, resolving both
 * providers again on every get().
 */
public final class EditViewModelFactory implements e_2<e0_2> {
  private final S9.a_2<EditActivity> activityProvider;

  private final S9.a_2<EditViewModel.Factory> factoryProvider;

  public EditViewModelFactory(S9.a_2<EditActivity> activityProvider,
      S9.a_2<EditViewModel.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public e0_2 get() {
    return provideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static EditViewModelFactory create(
      S9.a_2<EditActivity> activityProvider,
      S9.a_2<EditViewModel.Factory> factoryProvider) {
    return new EditViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * Static entry so the view model can be built without a factory instance; get() delegates here.
   */
  public static e0_2 provideViewModel(EditActivity activity,
      EditViewModel.Factory factory) {
    return h_2.e(EditViewModelProviders.instance.createViewModel(activity, factory));
  }
}
