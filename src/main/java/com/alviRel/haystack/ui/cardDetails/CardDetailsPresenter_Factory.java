/*
 * Builds a CardDetailsPresenter for Dagger's dependency graph by pulling an ItemService, CardRepo
 * and CompanyRepo from three providers held as fields. Callers obtain the factory through create,
 * then call get, which resolves the providers and hands the values to newInstance, the only place
 * the presenter's constructor is invoked.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.services.ItemService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardDetailsPresenter_Factory implements Factory<CardDetailsPresenter> {
  private final Provider<ItemService> itemServiceProvider;

  private final Provider<CardRepo> cardRepoProvider;

  private final Provider<CompanyRepo> companyRepoProvider;

  public CardDetailsPresenter_Factory(
      Provider<ItemService> itemServiceProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<CompanyRepo> companyRepoProvider) {
    this.itemServiceProvider = itemServiceProvider;
    this.cardRepoProvider = cardRepoProvider;
    this.companyRepoProvider = companyRepoProvider;
  }

  @Override
  public CardDetailsPresenter get() {
    // Each call resolves all three providers again and constructs a fresh presenter; whether the
    // dependencies themselves are shared depends on the providers passed in.
    return newInstance(itemServiceProvider.get(), cardRepoProvider.get(), companyRepoProvider.get());
  }

  public static CardDetailsPresenter_Factory create(
      Provider<ItemService> itemServiceProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<CompanyRepo> companyRepoProvider) {
    return new CardDetailsPresenter_Factory(itemServiceProvider, cardRepoProvider, companyRepoProvider);
  }

  public static CardDetailsPresenter newInstance(
      ItemService itemService, CardRepo cardRepo, CompanyRepo companyRepo) {
    return new CardDetailsPresenter(itemService, cardRepo, companyRepo);
  }
}
