/*
 * Creates EditPresenter objects from five providers. create only stores the providers. Each get
 * call asks every provider for one value, in constructor order, and hands the values to
 * newInstance, which calls the EditPresenter constructor, so every get returns a new presenter.
 */
package com.alviRel.haystack.ui.edit;

import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPresenter_Factory implements Factory<EditPresenter> {
  private final Provider<EditService> editServiceProvider;

  private final Provider<EditAnalytics> editAnalyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserInfoRepo> userInfoRepoProvider;

  public EditPresenter_Factory(
      Provider<EditService> editServiceProvider,
      Provider<EditAnalytics> editAnalyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserInfoRepo> userInfoRepoProvider) {
    this.editServiceProvider = editServiceProvider;
    this.editAnalyticsProvider = editAnalyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.userInfoRepoProvider = userInfoRepoProvider;
  }

  @Override
  public EditPresenter get() {
    // The providers are asked on each call rather than once in the constructor, so a provider that
    // supplies a new value per call gives each presenter its own dependency.
    return newInstance(editServiceProvider.get(), editAnalyticsProvider.get(), userManagerProvider.get(), userServiceProvider.get(), userInfoRepoProvider.get());
  }

  public static EditPresenter_Factory create(
      Provider<EditService> editServiceProvider,
      Provider<EditAnalytics> editAnalyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserInfoRepo> userInfoRepoProvider) {
    return new EditPresenter_Factory(editServiceProvider, editAnalyticsProvider, userManagerProvider, userServiceProvider, userInfoRepoProvider);
  }

  /**
   * Static entry that builds a presenter from ready-made dependencies without going through any
   * provider.
   */
  public static EditPresenter newInstance(EditService editService,
      EditAnalytics editAnalytics,
      UserManager userManager,
      UserService userService,
      UserInfoRepo userInfoRepo) {
    return new EditPresenter(editService, editAnalytics, userManager, userService, userInfoRepo);
  }
}
