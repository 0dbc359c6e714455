/*
 * Dagger module whose nested fragment module provides the SearchFragment's Context, throwing
 * IllegalArgumentException when the fragment is detached.
 */
package com.alviRel.haystack.ui.search

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
abstract class SearchModule{
    @Module
    abstract class FragmentModule {
        companion object {
            @Provides
            fun provideContext(fragment: SearchFragment): Context =
                requireNotNull(fragment.context)
        }
    }
}
