/*
 * Dagger factory for FetchUserPasswordRulesInteractor, which is built from a general
 * FetchPasswordRulesInteractor plus a UserManager. Both arrive either through providers that get
 * queries on each call, or as plain objects through newInstance.
 */
package com.alviRel.haystack.ui.changePassword;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchUserPasswordRulesInteractor_Factory
    implements Factory<FetchUserPasswordRulesInteractor> {
  /**
   * Holds the FetchPasswordRulesInteractor from the interactors package, which is a different type
   * from the FetchUserPasswordRulesInteractor this factory produces.
   */
  private final Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider;

  private final Provider<UserManager> userManagerProvider;

  public FetchUserPasswordRulesInteractor_Factory(
      Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider,
      Provider<UserManager> userManagerProvider) {
    this.fetchPasswordRulesInteractorProvider = fetchPasswordRulesInteractorProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public FetchUserPasswordRulesInteractor get() {
    // Nothing is cached here: two get calls yield two distinct interactors, even if the providers
    // return shared dependencies.
    return new FetchUserPasswordRulesInteractor(
        fetchPasswordRulesInteractorProvider.get(), userManagerProvider.get());
  }

  public static FetchUserPasswordRulesInteractor_Factory create(
      Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider,
      Provider<UserManager> userManagerProvider) {
    return new FetchUserPasswordRulesInteractor_Factory(
        fetchPasswordRulesInteractorProvider, userManagerProvider);
  }

  /**
   * Static path for when the dependencies are already resolved.
   */
  public static FetchUserPasswordRulesInteractor newInstance(
      FetchPasswordRulesInteractor fetchPasswordRulesInteractor, UserManager userManager) {
    return new FetchUserPasswordRulesInteractor(fetchPasswordRulesInteractor, userManager);
  }
}
