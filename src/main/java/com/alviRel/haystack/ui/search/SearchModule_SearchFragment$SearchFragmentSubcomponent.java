/*
 * Declares the injector for SearchFragment and the factory that creates it.
 */
package com.alviRel.haystack.ui.search;

import dagger.android.AndroidInjector;

public interface SearchModule_SearchFragment$SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
  interface Factory extends AndroidInjector.Factory<SearchFragment> {
  }
}
