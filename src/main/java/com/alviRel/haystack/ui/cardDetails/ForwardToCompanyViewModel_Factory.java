/*
 * Produces ForwardToCompanyViewModel instances for Dagger from a card id provider and a
 * CompanyRepo provider; get resolves both and delegates to newInstance, which calls the
 * constructor.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.data.CompanyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForwardToCompanyViewModel_Factory implements Factory<ForwardToCompanyViewModel> {
  private final Provider<Long> cardIdProvider;

  private final Provider<CompanyRepo> companyRepoProvider;

  public ForwardToCompanyViewModel_Factory(
      Provider<Long> cardIdProvider, Provider<CompanyRepo> companyRepoProvider) {
    this.cardIdProvider = cardIdProvider;
    this.companyRepoProvider = companyRepoProvider;
  }

  @Override
  public ForwardToCompanyViewModel get() {
    // The Long from cardIdProvider is unboxed to the long parameter of newInstance, so a provider
    // that yields null makes this call throw NullPointerException before any view model exists.
    return newInstance(cardIdProvider.get(), companyRepoProvider.get());
  }

  public static ForwardToCompanyViewModel_Factory create(
      Provider<Long> cardIdProvider, Provider<CompanyRepo> companyRepoProvider) {
    return new ForwardToCompanyViewModel_Factory(cardIdProvider, companyRepoProvider);
  }

  public static ForwardToCompanyViewModel newInstance(long cardId, CompanyRepo companyRepo) {
    return new ForwardToCompanyViewModel(cardId, companyRepo);
  }
}
