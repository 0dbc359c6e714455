/*
 * Produces VerifyInfoCardViewModel instances for Dagger from a single VerifyInfoCardActions
 * provider; unlike the other card factories here it takes no card id.
 */
package com.alviRel.haystack.ui.cardDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyInfoCardViewModel_Factory implements Factory<VerifyInfoCardViewModel> {
  private final Provider<VerifyInfoCardActions> verifyInfoCardActionsProvider;

  public VerifyInfoCardViewModel_Factory(
      Provider<VerifyInfoCardActions> verifyInfoCardActionsProvider) {
    this.verifyInfoCardActionsProvider = verifyInfoCardActionsProvider;
  }

  @Override
  public VerifyInfoCardViewModel get() {
    // Resolves the provider anew on each call and builds a new view model around whatever actions
    // object it returns.
    return newInstance(verifyInfoCardActionsProvider.get());
  }

  public static VerifyInfoCardViewModel_Factory create(
      Provider<VerifyInfoCardActions> verifyInfoCardActionsProvider) {
    return new VerifyInfoCardViewModel_Factory(verifyInfoCardActionsProvider);
  }

  public static VerifyInfoCardViewModel newInstance(
      VerifyInfoCardActions verifyInfoCardActions) {
    return new VerifyInfoCardViewModel(verifyInfoCardActions);
  }
}
