/*
 * Declares a Dagger Android injector for LandscapeCardFragment; its nested abstract Builder
 * creates the subcomponent that injects members into that fragment.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.ui.landscapeCard.LandscapeCardFragment;

import dagger.android.AndroidInjector;

public abstract class CardDetailsModule_ActivityModule_LandscapeCardFragment {
  public interface LandscapeCardFragmentSubcomponent extends AndroidInjector<LandscapeCardFragment> {
    abstract class Builder extends AndroidInjector.Builder<LandscapeCardFragment> {}
  }
}
