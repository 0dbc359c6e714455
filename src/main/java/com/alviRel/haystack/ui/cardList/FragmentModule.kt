/*
 * Supplies a card list fragment's Context from a companion function; requireNotNull throws
 * IllegalArgumentException when the fragment has no context, such as before it is attached.
 */
package com.alviRel.haystack.ui.cardList

import android.content.Context

interface CardListModule {
    abstract class FragmentModule {
        @Suppress("TooManyFunctions", "UtilityClassWithPublicConstructor")
        companion object {
            /** Provide the context of the given fragment. */
            fun contextOf(fragment: CardListFragment): Context = requireNotNull(fragment.context)
        }
    }
}
