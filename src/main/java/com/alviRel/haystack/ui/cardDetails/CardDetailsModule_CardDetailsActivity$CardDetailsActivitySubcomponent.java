package com.alviRel.haystack.ui.cardDetails;

import dagger.android.AndroidInjector;

/**
 * Injects a CardDetailsActivity. Its Factory creates one injector per activity instance.
 */
public interface CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent extends AndroidInjector<CardDetailsActivity> {
  interface Factory extends AndroidInjector.Factory<CardDetailsActivity> {}
}
