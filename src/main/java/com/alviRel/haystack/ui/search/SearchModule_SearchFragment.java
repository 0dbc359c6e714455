/*
 * Declares a subcomponent, with its builder, that performs member injection on a SearchFragment.
 */
package com.alviRel.haystack.ui.search;

import dagger.android.AndroidInjector;

public abstract class SearchModule_SearchFragment {

    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
        public abstract class Builder extends AndroidInjector.Builder<SearchFragment> {
        }
    }
}
