/*
 * Declares the injector for LandscapeCardFragment and its factory, taking both unchanged from
 * AndroidInjector.
 */
package com.alviRel.haystack.ui.landscapeCard;

import dagger.android.AndroidInjector;

public interface LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent
    extends AndroidInjector<LandscapeCardFragment> {
  interface Factory extends AndroidInjector.Factory<LandscapeCardFragment> {}
}
