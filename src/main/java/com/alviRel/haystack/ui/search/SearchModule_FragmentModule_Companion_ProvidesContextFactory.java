/*
 * Supplies a Context for the search fragment's dependency graph. get() fetches the current
 * SearchFragment from its provider and passes it to the module's provideContext, whose result must
 * not be null.
 */
package com.alviRel.haystack.ui.search;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_FragmentModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider<SearchFragment> fragmentProvider;

  public SearchModule_FragmentModule_Companion_ProvidesContextFactory(Provider<SearchFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    // The fragment is looked up again on every call, and nothing is cached.
    return provideContext(fragmentProvider.get());
  }

  public static Context provideContext(SearchFragment fragment) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null Context.
    return Preconditions.checkNotNullFromProvides(SearchModule.FragmentModule.Companion.provideContext(fragment));
  }
}
