/*
 * Supplies the card-details activity to Dagger as an Android Context: get() passes the activity
 * held since construction to the static provideContext, which returns that same activity.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardDetailsModule_ActivityModule_ProvidesContextFactory
    implements Factory<Context> {
  private final CardDetailsActivity activity;

  public CardDetailsModule_ActivityModule_ProvidesContextFactory(CardDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public Context get() {
    return provideContext(activity);
  }

  public static Context provideContext(CardDetailsActivity activity) {
    CardDetailsModule.ActivityModule.provideContext(activity);
    // checkNotNull throws a NullPointerException with this message when the activity is null, so a
    // Context is never null.
    return Preconditions.checkNotNull(
        activity,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
