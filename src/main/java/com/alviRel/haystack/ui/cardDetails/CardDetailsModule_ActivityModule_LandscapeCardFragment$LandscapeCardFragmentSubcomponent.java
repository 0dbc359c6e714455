/*
 * Declares the injector for LandscapeCardFragment, whose Builder takes the fragment instance and
 * builds the injector for it.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.ui.landscapeCard.LandscapeCardFragment;

import dagger.android.AndroidInjector;

public interface CardDetailsModule_ActivityModule_LandscapeCardFragment$LandscapeCardFragmentSubcomponent extends AndroidInjector<LandscapeCardFragment> {

    abstract class Builder extends AndroidInjector.Builder<LandscapeCardFragment> {}
}
