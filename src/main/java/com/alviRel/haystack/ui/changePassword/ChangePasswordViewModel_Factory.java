/*
 * Dagger factory for ChangePasswordViewModel, wiring together a FetchUserPasswordRulesInteractor,
 * a ChangePasswordInteractor and a ConfirmedInputViewModel. The constructor and create only store
 * providers. get resolves all three and builds a new view model, and newInstance does the same
 * from objects that are already resolved.
 */
package com.alviRel.haystack.ui.changePassword;

import com.alviRel.haystack.ui.ConfirmedInputViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  /**
   * The rules interactor is the first constructor argument, and swapping the order of the two
   * interactor providers would not compile because their types differ.
   */
  private final Provider<FetchUserPasswordRulesInteractor>
      fetchUserPasswordRulesInteractorProvider;

  private final Provider<ChangePasswordInteractor> changePasswordInteractorProvider;

  private final Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider;

  public ChangePasswordViewModel_Factory(
      Provider<FetchUserPasswordRulesInteractor> fetchUserPasswordRulesInteractorProvider,
      Provider<ChangePasswordInteractor> changePasswordInteractorProvider,
      Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider) {
    this.fetchUserPasswordRulesInteractorProvider = fetchUserPasswordRulesInteractorProvider;
    this.changePasswordInteractorProvider = changePasswordInteractorProvider;
    this.confirmedInputViewModelProvider = confirmedInputViewModelProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Dependencies are resolved left to right at call time, so if one provider throws,
    // construction stops before the later providers are asked.
    return new ChangePasswordViewModel(
        fetchUserPasswordRulesInteractorProvider.get(),
        changePasswordInteractorProvider.get(),
        confirmedInputViewModelProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<FetchUserPasswordRulesInteractor> fetchUserPasswordRulesInteractorProvider,
      Provider<ChangePasswordInteractor> changePasswordInteractorProvider,
      Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider) {
    return new ChangePasswordViewModel_Factory(
        fetchUserPasswordRulesInteractorProvider,
        changePasswordInteractorProvider,
        confirmedInputViewModelProvider);
  }

  public static ChangePasswordViewModel newInstance(
      FetchUserPasswordRulesInteractor fetchUserPasswordRulesInteractor,
      ChangePasswordInteractor changePasswordInteractor,
      ConfirmedInputViewModel confirmedInputViewModel) {
    return new ChangePasswordViewModel(
        fetchUserPasswordRulesInteractor, changePasswordInteractor, confirmedInputViewModel);
  }
}
