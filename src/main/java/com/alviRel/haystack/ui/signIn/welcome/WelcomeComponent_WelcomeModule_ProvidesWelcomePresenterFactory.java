/*
 * Turns WelcomeModule.createPresenter into a Factory: each get fetches a GetUserInteractor and
 * asks the module for a new WelcomePresenter.
 */
package com.alviRel.haystack.ui.signIn.welcome;

import com.alviRel.haystack.interactors.GetUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final WelcomeComponent.WelcomeModule module;

  private final Provider<GetUserInteractor> interactorProvider;

  public WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory(
      WelcomeComponent.WelcomeModule module, Provider<GetUserInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory create(
      WelcomeComponent.WelcomeModule module, Provider<GetUserInteractor> interactorProvider) {
    return new WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory(module, interactorProvider);
  }

  public static WelcomePresenter proxyProvideWelcomePresenter(WelcomeComponent.WelcomeModule instance,
      GetUserInteractor interactor) {
    // Each call builds a new presenter and runs restoreState on it, so calling get twice starts
    // two separate delay timers.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(interactor));
  }

  @Override
  public WelcomePresenter get() {
    // The interactor is resolved on each call, while the bundle and onboarding flag come from the
    // module captured at construction.
    return proxyProvideWelcomePresenter(module, interactorProvider.get());
  }
}
