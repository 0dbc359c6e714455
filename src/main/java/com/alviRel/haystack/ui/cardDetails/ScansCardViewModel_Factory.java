/*
 * Creates ScansCardViewModel instances for Dagger from a card id, a CardRepo and a ScanCardActions
 * object, each drawn from a provider stored at construction. get resolves all three on every call
 * and passes them to newInstance, so repeated calls give distinct view models.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.data.CardRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScansCardViewModel_Factory implements Factory<ScansCardViewModel> {
  private final Provider<Long> cardIdProvider;

  private final Provider<CardRepo> cardRepoProvider;

  private final Provider<ScanCardActions> scanCardActionsProvider;

  public ScansCardViewModel_Factory(
      Provider<Long> cardIdProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<ScanCardActions> scanCardActionsProvider) {
    this.cardIdProvider = cardIdProvider;
    this.cardRepoProvider = cardRepoProvider;
    this.scanCardActionsProvider = scanCardActionsProvider;
  }

  @Override
  public ScansCardViewModel get() {
    return newInstance(cardIdProvider.get(), cardRepoProvider.get(), scanCardActionsProvider.get());
  }

  public static ScansCardViewModel_Factory create(
      Provider<Long> cardIdProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<ScanCardActions> scanCardActionsProvider) {
    return new ScansCardViewModel_Factory(cardIdProvider, cardRepoProvider, scanCardActionsProvider);
  }

  /**
   * Takes a primitive long, so callers of get must ensure cardIdProvider never returns null or
   * unboxing throws NullPointerException.
   */
  public static ScansCardViewModel newInstance(
      long cardId, CardRepo cardRepo, ScanCardActions scanCardActions) {
    return new ScansCardViewModel(cardId, cardRepo, scanCardActions);
  }
}
