/*
 * Creates SplashPresenter objects from four dependencies: analytics, a smart lock sign-in
 * interactor, a sign-in providers fetch interactor and a user manager. get resolves each one
 * through its javax.inject Provider and passes them to newInstance, which calls the presenter
 * constructor in the same order. Each get builds a new presenter, and no instance is cached here.
 */
package com.alviRel.haystack.ui.signIn.splash;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.interactors.SmartLockSignInInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<SmartLockSignInInteractor> smartLockInteractorProvider;

  private final Provider<FetchSignInProvidersInteractor> fetchProvidersInteractorProvider;

  private final Provider<UserManager> userManagerProvider;

  public SplashPresenter_Factory(Provider<Analytics> analyticsProvider,
      Provider<SmartLockSignInInteractor> smartLockInteractorProvider,
      Provider<FetchSignInProvidersInteractor> fetchProvidersInteractorProvider,
      Provider<UserManager> userManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.smartLockInteractorProvider = smartLockInteractorProvider;
    this.fetchProvidersInteractorProvider = fetchProvidersInteractorProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SplashPresenter get() {
    // Providers are asked in constructor order, so any side effects of resolving them happen with
    // analytics first and the user manager last.
    return newInstance(analyticsProvider.get(), smartLockInteractorProvider.get(), fetchProvidersInteractorProvider.get(), userManagerProvider.get());
  }

  public static SplashPresenter_Factory create(Provider<Analytics> analyticsProvider,
      Provider<SmartLockSignInInteractor> smartLockInteractorProvider,
      Provider<FetchSignInProvidersInteractor> fetchProvidersInteractorProvider,
      Provider<UserManager> userManagerProvider) {
    return new SplashPresenter_Factory(analyticsProvider, smartLockInteractorProvider, fetchProvidersInteractorProvider, userManagerProvider);
  }

  /**
   * This path has no null check on the result because a constructor call cannot return null.
   */
  public static SplashPresenter newInstance(Analytics analytics,
      SmartLockSignInInteractor smartLockInteractor,
      FetchSignInProvidersInteractor fetchProvidersInteractor, UserManager userManager) {
    return new SplashPresenter(analytics, smartLockInteractor, fetchProvidersInteractor, userManager);
  }
}
