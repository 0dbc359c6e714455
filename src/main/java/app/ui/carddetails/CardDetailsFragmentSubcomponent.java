/*
 * Dagger Android injector for the card details fragment, with its creating factory.
 */
package app.ui.carddetails;

import dagger.android.AndroidInjector;

public interface CardDetailsFragmentSubcomponent extends AndroidInjector<CardDetailsFragment> {
  interface Factory extends AndroidInjector.Factory<CardDetailsFragment> {}
}
