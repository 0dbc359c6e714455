/*
 * A Dagger factory that supplies a Context taken from CardListFragment. get() asks the provider
 * for the fragment each time and passes it to the module's context method.
 */
package com.alviRel.haystack.ui.cardList;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardListModule_FragmentModule_ProvidesContextFactory implements Factory<Context> {
  private final Provider<CardListFragment> fragmentProvider;

  public CardListModule_FragmentModule_ProvidesContextFactory(Provider<CardListFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    return provideContext(fragmentProvider.get());
  }

  public static Context provideContext(CardListFragment instance) {
    // Throws with this message if the module method returns null.
    return Preconditions.checkNotNull(CardListModule.FragmentModule.provideFragementContext(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
