/*
 * Provides a SearchFragment's Context to Dagger through a static companion provider.
 */
package com.alviRel.haystack.ui.search

import android.content.Context

import dagger.Module
import dagger.Provides

class SearchModule {

  @Module
  abstract class FragmentModule {

    @Module
    companion object {
      /**
       * requireNotNull throws IllegalArgumentException whenever the fragment's context is still
       * null.
       */
      @Provides
      @JvmStatic
      fun provideContext(fragment: SearchFragment): Context = requireNotNull(fragment.context)
    }
  }
}
