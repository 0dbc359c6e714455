/*
 * Dagger factory for a DictationService bound to the card details activity. Each get call fetches
 * the activity from its provider and hands it to the module's providesDictationService. No
 * instance is cached here, so every get runs the module method again.
 */
package com.alviRel.haystack.ui.cardDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory implements Factory<DictationService> {
  private final Provider<CardDetailsActivity> activityProvider;

  public CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory(Provider<CardDetailsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DictationService get() {
    return provideDictationService(activityProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory create(Provider<CardDetailsActivity> activityProvider) {
    return new CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory(activityProvider);
  }

  public static DictationService provideDictationService(CardDetailsActivity activity) {
    // A null result from the module method throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(CardDetailsModule$ActivityModule.Companion.providesDictationService(activity));
  }
}
