/*
 * Declares a Dagger Android injector for CardDetailsFragment, whose nested Builder creates the
 * subcomponent that injects that fragment's dependencies.
 */
package com.alviRel.haystack.ui.cardDetails;

import app.ui.carddetails.CardDetailsFragment;

import dagger.android.AndroidInjector;

public abstract class CardDetailsModule_ActivityModule_CardDetailsFragment {
  public interface CardDetailsFragmentSubcomponent extends AndroidInjector<CardDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<CardDetailsFragment> {}
  }
}
