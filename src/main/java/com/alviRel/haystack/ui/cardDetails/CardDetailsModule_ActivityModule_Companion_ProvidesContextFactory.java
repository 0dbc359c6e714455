/*
 * Dagger factory that supplies a Context for the card details activity. Its get method takes the
 * activity from its provider and passes it to the module's provideContext.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.content.Context;

import app.ui.carddetails.CardDetailsModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardDetailsModule_ActivityModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider<CardDetailsActivity> activityProvider;

  public CardDetailsModule_ActivityModule_Companion_ProvidesContextFactory(Provider<CardDetailsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return provideContext(activityProvider.get());
  }

  public static Context provideContext(CardDetailsActivity activity) {
    // Throws if the module method returns null, rather than passing null into the dependency
    // graph.
    return Preconditions.checkNotNullFromProvides(CardDetailsModule.Companion.provideContext(activity));
  }
}
