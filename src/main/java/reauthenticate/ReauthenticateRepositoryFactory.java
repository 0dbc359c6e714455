/*
 * Builds a new ProviderOptionsViewModel on every get() from a reason string, a UserInfoStore, a
 * ReauthenticateInteractor and ProviderOptionsActions. The constructor and create() only store the
 * providers, and the static provideInstance takes resolved objects in the same order.
 */
package reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserInfoStore;

public final class ReauthenticateRepositoryFactory implements Factory<ProviderOptionsViewModel> {
  /**
   * A bare Provider<String>; which String arrives is fixed by the component's binding, not by this
   * class.
   */
  private final Provider<String> reasonProvider;

  private final Provider<UserInfoStore> userInfoRepoProvider;

  private final Provider<ReauthenticateInteractor> interactorProvider;

  private final Provider<ProviderOptionsActions> actionsProvider;

  public ReauthenticateRepositoryFactory(Provider<String> reasonProvider,
      Provider<UserInfoStore> userInfoRepoProvider,
      Provider<ReauthenticateInteractor> interactorProvider,
      Provider<ProviderOptionsActions> actionsProvider) {
    this.reasonProvider = reasonProvider;
    this.userInfoRepoProvider = userInfoRepoProvider;
    this.interactorProvider = interactorProvider;
    this.actionsProvider = actionsProvider;
  }

  public static ReauthenticateRepositoryFactory create(Provider<String> reasonProvider,
      Provider<UserInfoStore> userInfoRepoProvider,
      Provider<ReauthenticateInteractor> interactorProvider,
      Provider<ProviderOptionsActions> actionsProvider) {
    return new ReauthenticateRepositoryFactory(reasonProvider, userInfoRepoProvider, interactorProvider, actionsProvider);
  }

  public static ProviderOptionsViewModel provideInstance(String reason,
      UserInfoStore userInfoRepo, ReauthenticateInteractor interactor,
      ProviderOptionsActions actions) {
    // Argument order must match the ProviderOptionsViewModel constructor: reason, store,
    // interactor, actions.
    return new ProviderOptionsViewModel(reason, userInfoRepo, interactor, actions);
  }

  @Override
  public ProviderOptionsViewModel get() {
    // Each call asks all four providers again, left to right, so nothing is cached here.
    return provideInstance(reasonProvider.get(), userInfoRepoProvider.get(), interactorProvider.get(), actionsProvider.get());
  }
}
