/*
 * Dagger factory for MergeUsersViewModel, which needs a list of model Provider objects, a
 * UserSessionManager and MergeUsersActions. get resolves all three providers on each call, while
 * newInstance takes values that are already resolved.
 */
package com.alviRel.haystack.ui.changeEmail;

import app.account.UserSessionManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class MergeUsersViewModel_Factory implements Factory<MergeUsersViewModel> {
  /**
   * Supplies the whole list in one get call, and this factory neither checks nor copies it.
   */
  private final Provider<List<com.alviRel.haystack.model.Provider>> providersProvider;

  /**
   * Provides the UserSessionManager passed as the view model's second argument.
   */
  private final Provider<UserSessionManager> userManagerProvider;

  private final Provider<MergeUsersActions> actionsProvider;

  public MergeUsersViewModel_Factory(
      Provider<List<com.alviRel.haystack.model.Provider>> providersProvider,
      Provider<UserSessionManager> userManagerProvider,
      Provider<MergeUsersActions> actionsProvider) {
    this.providersProvider = providersProvider;
    this.userManagerProvider = userManagerProvider;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public MergeUsersViewModel get() {
    // Arguments are fetched in declaration order, so any side effects of the providers happen in
    // that order.
    return new MergeUsersViewModel(
        providersProvider.get(), userManagerProvider.get(), actionsProvider.get());
  }

  public static MergeUsersViewModel_Factory create(
      Provider<List<com.alviRel.haystack.model.Provider>> providersProvider,
      Provider<UserSessionManager> userManagerProvider,
      Provider<MergeUsersActions> actionsProvider) {
    return new MergeUsersViewModel_Factory(providersProvider, userManagerProvider, actionsProvider);
  }

  public static MergeUsersViewModel newInstance(
      List<com.alviRel.haystack.model.Provider> providers,
      UserSessionManager userManager,
      MergeUsersActions actions) {
    return new MergeUsersViewModel(providers, userManager, actions);
  }
}
