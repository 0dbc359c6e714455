/*
 * Dagger factory for NewEmailViewModel, combining a ConfirmedInputViewModel, a
 * ChangeEmailInteractor and NewEmailActions. The constructor keeps only providers, so no
 * dependency is resolved until get runs.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.interactors.ChangeEmailInteractor;
import com.alviRel.haystack.ui.ConfirmedInputViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewEmailViewModel_Factory implements Factory<NewEmailViewModel> {
  /**
   * Each get call asks this provider again, so whether view models share one
   * ConfirmedInputViewModel depends on how it is bound.
   */
  private final Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider;

  private final Provider<ChangeEmailInteractor> changeEmailInteractorProvider;

  private final Provider<NewEmailActions> actionsProvider;

  public NewEmailViewModel_Factory(
      Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider,
      Provider<ChangeEmailInteractor> changeEmailInteractorProvider,
      Provider<NewEmailActions> actionsProvider) {
    this.confirmedInputViewModelProvider = confirmedInputViewModelProvider;
    this.changeEmailInteractorProvider = changeEmailInteractorProvider;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public NewEmailViewModel get() {
    // Argument order must match the NewEmailViewModel constructor: confirmed input, then the
    // interactor, then the actions.
    return new NewEmailViewModel(
        confirmedInputViewModelProvider.get(),
        changeEmailInteractorProvider.get(),
        actionsProvider.get());
  }

  public static NewEmailViewModel_Factory create(
      Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider,
      Provider<ChangeEmailInteractor> changeEmailInteractorProvider,
      Provider<NewEmailActions> actionsProvider) {
    return new NewEmailViewModel_Factory(
        confirmedInputViewModelProvider, changeEmailInteractorProvider, actionsProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller that already holds the three dependencies can
   * construct the view model directly.
   */
  public static NewEmailViewModel newInstance(
      ConfirmedInputViewModel confirmedInputViewModel,
      ChangeEmailInteractor changeEmailInteractor,
      NewEmailActions actions) {
    return new NewEmailViewModel(confirmedInputViewModel, changeEmailInteractor, actions);
  }
}
