/*
 * Supplies a DictationService to Dagger, built by
 * CardDetailsModule.ActivityModule.provideDictationService from the activity that the injected
 * Provider yields. get() goes through provideDictationService, then provideDictationServiceFor,
 * then the module method; create() only wraps the constructor.
 */
package com.alviRel.haystack.ui.cardDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardDetailsModule_ActivityModule_ProvidesDictationServiceFactory
    implements Factory<DictationService> {
  private final Provider<CardDetailsActivity> activityProvider;

  public CardDetailsModule_ActivityModule_ProvidesDictationServiceFactory(
      Provider<CardDetailsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DictationService get() {
    return provideDictationService(activityProvider);
  }

  public static CardDetailsModule_ActivityModule_ProvidesDictationServiceFactory create(
      Provider<CardDetailsActivity> activityProvider) {
    return new CardDetailsModule_ActivityModule_ProvidesDictationServiceFactory(activityProvider);
  }

  public static DictationService provideDictationService(Provider<CardDetailsActivity> activity) {
    // The provider is asked for the activity on each call rather than once at construction, so
    // every get() uses whatever activity it returns at that moment.
    return provideDictationServiceFor(activity.get());
  }

  public static DictationService provideDictationServiceFor(CardDetailsActivity activity) {
    // A null service from the module throws a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        CardDetailsModule.ActivityModule.provideDictationService(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
