/*
 * A Dagger AndroidInjector for CardListFragment, whose nested Factory creates the injector for a
 * given fragment.
 */
package com.alviRel.haystack.ui.cardList;

import dagger.android.AndroidInjector;

public interface CardListModule_CardListFragment$CardListFragmentSubcomponent extends AndroidInjector<CardListFragment> {
    interface Factory extends AndroidInjector.Factory<CardListFragment> {
    }
}
