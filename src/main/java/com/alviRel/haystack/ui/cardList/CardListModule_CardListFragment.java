/*
 * Declares a Dagger Android subcomponent that injects dependencies into a CardListFragment.
 */
package com.alviRel.haystack.ui.cardList;

import dagger.android.AndroidInjector;

public abstract class CardListModule_CardListFragment {
    public interface CardListFragmentSubcomponent extends AndroidInjector<CardListFragment> {
        /**
         * The inherited builder seeds the fragment instance before the injector is built.
         */
        abstract class Builder extends AndroidInjector.Builder<CardListFragment> {
        }
    }
}
