/*
 * Dagger factory that supplies a card details fragment's item id. It asks the module's fragmentId
 * for the value, using the fragment that its provider returns.
 */
package com.alviRel.haystack.ui.cardDetails;

import app.ui.carddetails.CardDetailsFragment;
import app.ui.carddetails.CardDetailsModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory implements Factory<Long> {
  private final Provider<CardDetailsFragment> fragmentProvider;

  public CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory(Provider<CardDetailsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Long get() {
    // provideItemId returns a primitive long, which is boxed here to satisfy Factory<Long>.
    return provideItemId(fragmentProvider.get());
  }

  public static CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory create(Provider<CardDetailsFragment> fragmentProvider) {
    return new CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory(fragmentProvider);
  }

  /**
   * Unlike the sibling factories this has no null check, since a primitive long cannot be null.
   */
  public static long provideItemId(CardDetailsFragment fragment) {
    return CardDetailsModule.FragmentModule.Companion.fragmentId(fragment);
  }
}
