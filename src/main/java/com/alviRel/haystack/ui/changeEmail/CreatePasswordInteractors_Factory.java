/*
 * Bundles a FetchPasswordRulesInteractor and a ChangeEmailAndPasswordInteractor into one
 * CreatePasswordInteractors. The factory only stores the two providers; get passes them to
 * newInstance, which reads each provider and calls the constructor.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.interactors.ChangeEmailAndPasswordInteractor;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePasswordInteractors_Factory implements Factory<CreatePasswordInteractors> {
  private final Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider;

  private final Provider<ChangeEmailAndPasswordInteractor> changeEmailAndPasswordInteractorProvider;

  public CreatePasswordInteractors_Factory(Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider, Provider<ChangeEmailAndPasswordInteractor> changeEmailAndPasswordInteractorProvider) {
    this.fetchPasswordRulesInteractorProvider = fetchPasswordRulesInteractorProvider;
    this.changeEmailAndPasswordInteractorProvider = changeEmailAndPasswordInteractorProvider;
  }

  @Override
  public CreatePasswordInteractors get() {
    // Nothing is cached here, so two get calls give two distinct CreatePasswordInteractors objects
    // even when the providers return the same interactors.
    return newInstance(fetchPasswordRulesInteractorProvider, changeEmailAndPasswordInteractorProvider);
  }

  public static CreatePasswordInteractors_Factory create(Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider, Provider<ChangeEmailAndPasswordInteractor> changeEmailAndPasswordInteractorProvider) {
    return new CreatePasswordInteractors_Factory(fetchPasswordRulesInteractorProvider, changeEmailAndPasswordInteractorProvider);
  }

  public static CreatePasswordInteractors newInstance(Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider, Provider<ChangeEmailAndPasswordInteractor> changeEmailAndPasswordInteractorProvider) {
    // Providers are read in constructor-argument order, the rules interactor first, and the result
    // is returned without any null check.
    return new CreatePasswordInteractors(fetchPasswordRulesInteractorProvider.get(), changeEmailAndPasswordInteractorProvider.get());
  }
}
