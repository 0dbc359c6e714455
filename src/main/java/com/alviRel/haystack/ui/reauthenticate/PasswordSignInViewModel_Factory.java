/*
 * Builds a PasswordSignInViewModel by reading one value from each of three stored providers and
 * passing them to the view model's constructor. The order is the app's model provider, then the
 * interactor, then the actions.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordSignInViewModel_Factory implements Factory<PasswordSignInViewModel> {
  /**
   * The outer type here is javax.inject.Provider, but the value it yields is the app's own
   * com.alviRel.haystack.model.Provider, which is why that type is written with its full package
   * name.
   */
  private final Provider<com.alviRel.haystack.model.Provider> providerProvider;

  private final Provider<PasswordSignInInteractor> interactorProvider;

  private final Provider<PasswordSignInActions> actionsProvider;

  public PasswordSignInViewModel_Factory(Provider<com.alviRel.haystack.model.Provider> providerProvider,
      Provider<PasswordSignInInteractor> interactorProvider,
      Provider<PasswordSignInActions> actionsProvider) {
    this.providerProvider = providerProvider;
    this.interactorProvider = interactorProvider;
    this.actionsProvider = actionsProvider;
  }

  public static PasswordSignInViewModel_Factory create(Provider<com.alviRel.haystack.model.Provider> providerProvider,
      Provider<PasswordSignInInteractor> interactorProvider,
      Provider<PasswordSignInActions> actionsProvider) {
    return new PasswordSignInViewModel_Factory(providerProvider, interactorProvider, actionsProvider);
  }

  /**
   * Builds the view model straight from ready values with no provider in between, so a caller that
   * already holds the three dependencies can skip the factory.
   */
  public static PasswordSignInViewModel newInstance(com.alviRel.haystack.model.Provider provider,
      PasswordSignInInteractor interactor, PasswordSignInActions actions) {
    return new PasswordSignInViewModel(provider, interactor, actions);
  }

  @Override
  public PasswordSignInViewModel get() {
    // Each call reads all three providers again, so whether instances are shared depends on how
    // those providers are bound, not on this factory.
    return newInstance(providerProvider.get(), interactorProvider.get(), actionsProvider.get());
  }
}
