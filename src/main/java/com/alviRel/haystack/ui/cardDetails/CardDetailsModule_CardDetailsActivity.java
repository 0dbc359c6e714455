/*
 * Declares the Dagger Android subcomponent and builder that inject dependencies into
 * CardDetailsActivity.
 */
package com.alviRel.haystack.ui.cardDetails;

import dagger.android.AndroidInjector;

public abstract class CardDetailsModule_CardDetailsActivity {
  public interface CardDetailsActivitySubcomponent extends AndroidInjector<CardDetailsActivity> {
    public abstract class Builder extends AndroidInjector.Builder<CardDetailsActivity> {}
  }
}
