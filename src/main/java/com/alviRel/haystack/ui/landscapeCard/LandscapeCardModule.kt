/*
 * Supplies a factory that builds the landscape card presenter from a card repository and the
 * fragment that acts as its view.
 */
package com.alviRel.haystack.ui.landscapeCard

import com.alviRel.haystack.data.CardRepo

public interface LandscapeCardModule {

    public interface LandscapeCardFragmentModule {
        public companion object {
            public fun createPresenter(
                cardRepo: CardRepo,
                view: LandscapeCardFragment
            ): LandscapeCardContract.UserActionListener {
                return LandscapeCardPresenter(cardRepo, view)
            }
        }
    }
}
