package com.alviRel.haystack.ui.cardDetails;

import dagger.android.AndroidInjector;

/**
 * Injects a CardDetailsFragment. Its Factory creates one injector per fragment instance.
 */
public interface CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent extends AndroidInjector<CardDetailsFragment> {
  interface Factory extends AndroidInjector.Factory<CardDetailsFragment> {}
}
