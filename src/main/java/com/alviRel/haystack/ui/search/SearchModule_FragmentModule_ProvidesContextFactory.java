/*
 * Supplies a Context for injection by getting the SearchFragment from the provider and passing it
 * to the module's provideContext. A null result throws with the given message instead of being
 * injected. Each call to get asks the provider for the fragment again.
 */
package com.alviRel.haystack.ui.search;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_FragmentModule_ProvidesContextFactory implements Factory {
  private final Provider<SearchFragment> provider;

  public SearchModule_FragmentModule_ProvidesContextFactory(Provider<SearchFragment> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
      return provideContext();
  }

  public Context provideContext() {
      return provideContext(provider);
  }

  public static Context provideContext(Provider<SearchFragment> provider) {
    return provideContext(provider.get());
  }

  public static Context provideContext(SearchFragment fragment) {
    return Preconditions.checkNotNull(
            SearchModule.FragmentModule.Companion.provideContext(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
