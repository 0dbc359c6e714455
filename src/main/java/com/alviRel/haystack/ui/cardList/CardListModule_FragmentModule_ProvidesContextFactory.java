package com.alviRel.haystack.ui.cardList;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardListModule_FragmentModule_ProvidesContextFactory implements Factory<Context> {
  public static Context provideContext(CardListFragment instance) {
    // The provider method is not marked nullable, so a null Context throws here instead of being
    // injected.
    return Preconditions.checkNotNull(CardListModule.FragmentModule.provideContext(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
