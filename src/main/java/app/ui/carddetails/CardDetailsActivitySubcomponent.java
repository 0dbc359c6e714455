/*
 * Dagger Android injector for the card details activity, plus the factory Dagger uses to create
 * it.
 */
package app.ui.carddetails;

import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import dagger.android.AndroidInjector;

public interface CardDetailsActivitySubcomponent extends AndroidInjector<CardDetailsActivity> {
  interface Factory extends AndroidInjector.Factory<CardDetailsActivity> {}
}
