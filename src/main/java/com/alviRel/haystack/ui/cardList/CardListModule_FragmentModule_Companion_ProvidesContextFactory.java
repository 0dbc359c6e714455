/*
 * Supplies Dagger with an Android Context taken from a CardListFragment.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardListModule_FragmentModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider<CardListFragment> fragmentProvider;

  public CardListModule_FragmentModule_Companion_ProvidesContextFactory(Provider<CardListFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    // Asks the provider for the fragment on every call, so the Context comes from whichever
    // fragment instance it returns.
    return provideContext(fragmentProvider.get());
  }

    public static Context provideContext(CardListFragment cardListFragment) {
        // The check throws if the module method returns null, so get never hands out a null
        // Context.
        return Preconditions.checkNotNullFromProvides(CardListModule.FragmentModule.Companion.provideFragementContext(cardListFragment));
    }
}
