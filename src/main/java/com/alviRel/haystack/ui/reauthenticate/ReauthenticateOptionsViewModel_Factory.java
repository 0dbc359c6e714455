/*
 * Builds a ReauthenticateOptionsViewModel from four providers: the reason String, the
 * UserInfoRepo, the options interactor and the options actions. All four are read when get is
 * called and passed in constructor order.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.data.UserInfoRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticateOptionsViewModel_Factory implements Factory<ReauthenticateOptionsViewModel> {
  /**
   * The reason is bound only by the plain String type, so it is told apart by type alone. The
   * value is whatever String binding the surrounding graph supplies.
   */
  private final Provider<String> reasonProvider;

  private final Provider<UserInfoRepo> userInfoRepoProvider;

  private final Provider<ReauthenticateOptionsInteractor> interactorProvider;

  private final Provider<ReauthenticateOptionsActions> actionsProvider;

  public ReauthenticateOptionsViewModel_Factory(Provider<String> reasonProvider,
      Provider<UserInfoRepo> userInfoRepoProvider,
      Provider<ReauthenticateOptionsInteractor> interactorProvider,
      Provider<ReauthenticateOptionsActions> actionsProvider) {
    this.reasonProvider = reasonProvider;
    this.userInfoRepoProvider = userInfoRepoProvider;
    this.interactorProvider = interactorProvider;
    this.actionsProvider = actionsProvider;
  }

  public static ReauthenticateOptionsViewModel_Factory create(Provider<String> reasonProvider,
      Provider<UserInfoRepo> userInfoRepoProvider,
      Provider<ReauthenticateOptionsInteractor> interactorProvider,
      Provider<ReauthenticateOptionsActions> actionsProvider) {
    return new ReauthenticateOptionsViewModel_Factory(reasonProvider, userInfoRepoProvider, interactorProvider, actionsProvider);
  }

  /**
   * The arguments must follow the view model constructor's order: reason, user info repo,
   * interactor, then actions. Swapping the reason would still compile only if the other arguments
   * keep their types.
   */
  public static ReauthenticateOptionsViewModel newInstance(String reason, UserInfoRepo userInfoRepo,
      ReauthenticateOptionsInteractor interactor, ReauthenticateOptionsActions actions) {
    return new ReauthenticateOptionsViewModel(reason, userInfoRepo, interactor, actions);
  }

  @Override
  public ReauthenticateOptionsViewModel get() {
    // Each call reads all four providers and builds a new view model, so any sharing comes from
    // the providers' bindings, not from this factory.
    return newInstance(reasonProvider.get(), userInfoRepoProvider.get(), interactorProvider.get(), actionsProvider.get());
  }
}
