/*
 * Supplies PersonalNoteCardViewModel objects to Dagger, combining a card id with a CardRepo and a
 * DictationService taken from three stored providers. The static create builds the factory, get
 * resolves the providers on every call, and newInstance is the single route to the constructor,
 * usable directly when the values are already at hand.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.data.CardRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalNoteCardViewModel_Factory implements Factory<PersonalNoteCardViewModel> {
  private final Provider<Long> cardIdProvider;

  private final Provider<CardRepo> cardRepoProvider;

  private final Provider<DictationService> dictationServiceProvider;

  public PersonalNoteCardViewModel_Factory(
      Provider<Long> cardIdProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<DictationService> dictationServiceProvider) {
    this.cardIdProvider = cardIdProvider;
    this.cardRepoProvider = cardRepoProvider;
    this.dictationServiceProvider = dictationServiceProvider;
  }

  @Override
  public PersonalNoteCardViewModel get() {
    // Providers are read in constructor-argument order; a null card id fails here when Long is
    // unboxed to long.
    return newInstance(cardIdProvider.get(), cardRepoProvider.get(), dictationServiceProvider.get());
  }

  public static PersonalNoteCardViewModel_Factory create(
      Provider<Long> cardIdProvider,
      Provider<CardRepo> cardRepoProvider,
      Provider<DictationService> dictationServiceProvider) {
    return new PersonalNoteCardViewModel_Factory(cardIdProvider, cardRepoProvider, dictationServiceProvider);
  }

  public static PersonalNoteCardViewModel newInstance(
      long cardId, CardRepo cardRepo, DictationService dictationService) {
    return new PersonalNoteCardViewModel(cardId, cardRepo, dictationService);
  }
}
