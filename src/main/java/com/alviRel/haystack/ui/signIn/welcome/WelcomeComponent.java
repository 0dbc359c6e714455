/*
 * Wires WelcomeFragment to a WelcomePresenter. The Builder receives a WelcomeModule holding the
 * saved PresenterBundle and an onboarding flag, and the module uses both when it builds the
 * presenter.
 */
package com.alviRel.haystack.ui.signIn.welcome;

import com.alviRel.haystack.interactors.GetUserInteractor;
import com.alviRel.haystack.ui.common.PresenterBundle;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

@Subcomponent(modules = WelcomeComponent.WelcomeModule.class)
public interface WelcomeComponent {

  void inject(WelcomeFragment welcomeFragment);

  @Subcomponent.Builder
  interface Builder {

    Builder setModule(WelcomeModule module);

    WelcomeComponent build();
  }

  @Module
  class WelcomeModule {

    private final PresenterBundle bundle;
    private final boolean onboarding;

    public WelcomeModule(PresenterBundle bundle, boolean onboarding) {
      this.bundle = bundle;
      this.onboarding = onboarding;
    }

    @Provides
    WelcomePresenter createPresenter(GetUserInteractor interactor) {
      WelcomePresenter presenter = new WelcomePresenter(interactor, onboarding);
      // restoreState runs before the presenter is returned, so the three-second welcome delay
      // starts when the presenter is created, not when the fragment attaches a view.
      presenter.restoreState(bundle);

      return presenter;
    }
  }
}
