package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.ui.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a CardDetailsPresenter for a card details fragment. On each get it
 * takes the fragment and a ViewModelFactory from their providers and passes both to the module's
 * providesScanCardActions. A null result is rejected. Nothing is cached, so every get call reaches
 * the module method again.
 */
public final class CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory implements Factory<CardDetailsPresenter> {
  private final Provider<CardDetailsFragment> fragmentProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory(
      Provider<CardDetailsFragment> fragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public CardDetailsPresenter get() {
    // Both providers are resolved on every call, with the fragment provider first, because Java
    // evaluates arguments left to right.
    return provideScanCardActions(fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  public static CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory create(
      Provider<CardDetailsFragment> fragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory(fragmentProvider, viewModelFactoryProvider);
  }

  public static CardDetailsPresenter provideScanCardActions(CardDetailsFragment fragment,
      ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(CardDetailsModule$ActivityModule.FragmentModule.Companion.providesScanCardActions(fragment, viewModelFactory));
  }
}
