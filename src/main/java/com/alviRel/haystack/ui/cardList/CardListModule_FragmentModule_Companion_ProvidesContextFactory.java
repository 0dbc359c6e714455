package com.alviRel.haystack.ui.cardList;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a Context for CardListModule's fragment-level bindings, taking the fragment itself as
 * input.
 */
public final class CardListModule_FragmentModule_Companion_ProvidesContextFactory implements Factory<Context> {
    public static Context provideContext(CardListFragment cardListFragment) {
        return Preconditions.checkNotNullFromProvides(CardListModule.FragmentModule.Companion.providesContext(cardListFragment));
    }
}
