/*
 * Assembles a CreatePasswordViewModel from four injected inputs: the email String, a
 * ConfirmedInputViewModel, the CreatePasswordInteractors bundle and CreatePasswordActions. The
 * constructor and create only capture the providers; get passes them to newInstance, which
 * resolves each one and calls the view model constructor.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.ConfirmedInputViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasswordViewModel_Factory implements Factory<CreatePasswordViewModel> {
  private final Provider<String> emailProvider;

  private final Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider;

  private final Provider<CreatePasswordInteractors> interactorsProvider;

  private final Provider<CreatePasswordActions> actionsProvider;

  /**
   * The providers are stored without being read, so creating this factory does not create any of
   * the four dependencies.
   */
  public CreatePasswordViewModel_Factory(Provider<String> emailProvider, Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider, Provider<CreatePasswordInteractors> interactorsProvider, Provider<CreatePasswordActions> actionsProvider) {
    this.emailProvider = emailProvider;
    this.confirmedInputViewModelProvider = confirmedInputViewModelProvider;
    this.interactorsProvider = interactorsProvider;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public CreatePasswordViewModel get() {
    return newInstance(emailProvider, confirmedInputViewModelProvider, interactorsProvider, actionsProvider);
  }

  public static CreatePasswordViewModel_Factory create(Provider<String> emailProvider, Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider, Provider<CreatePasswordInteractors> interactorsProvider, Provider<CreatePasswordActions> actionsProvider) {
    return new CreatePasswordViewModel_Factory(emailProvider, confirmedInputViewModelProvider, interactorsProvider, actionsProvider);
  }

  public static CreatePasswordViewModel newInstance(Provider<String> emailProvider, Provider<ConfirmedInputViewModel> confirmedInputViewModelProvider, Provider<CreatePasswordInteractors> interactorsProvider, Provider<CreatePasswordActions> actionsProvider) {
    // Each provider is read once per call in constructor-argument order, so every get builds a new
    // view model; this factory makes no null checks.
    return new CreatePasswordViewModel(emailProvider.get(), confirmedInputViewModelProvider.get(), interactorsProvider.get(), actionsProvider.get());
  }
}
