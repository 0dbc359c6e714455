/*
 * Gets the fragment's UserActionListener by passing the card repository and the fragment itself to
 * the module companion's provider method, and throws through Preconditions if that method returns
 * null.
 */
package com.alviRel.haystack.ui.landscapeCard;

import com.alviRel.haystack.data.CardRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LandscapeCardModule_LandscapeCardFragmentModule_Companion_ProvidesUserActionListenerFactory implements Factory<LandscapeCardContract$UserActionListener> {
  public static LandscapeCardContract$UserActionListener providesUserActionListener(CardRepo cardRepo,
      LandscapeCardFragment fragment) {
    return Preconditions.checkNotNullFromProvides(LandscapeCardModule$LandscapeCardFragmentModule.Companion.providesUserActionListener(cardRepo, fragment));
  }
}
