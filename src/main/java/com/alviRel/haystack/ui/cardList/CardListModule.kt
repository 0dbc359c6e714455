/*
 * Dagger bindings that supply the injected CardListFragment's context wherever a Context is
 * requested.
 */
package com.alviRel.haystack.ui.cardList

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
abstract class CardListModule {

    @Module
    abstract class FragmentModule {

        companion object {
            @Provides
            @JvmStatic
            fun provideFragementContext(fragment: CardListFragment): Context {
                // Fails with IllegalArgumentException when the fragment is not attached and its
                // context is null.
                return requireNotNull(fragment.context)
            }
        }
    }
}
