/*
 * Describes how a SplashFragment gets its sign-in dependencies. The nested Module builds a
 * FacebookProvider and a GoogleProvider, and also returns each one as the common Provider type.
 * Builder takes the Module and yields the component, whose inject fills the fragment.
 */
package com.alviRel.haystack.ui.signIn.splash;

import android.app.Application;

import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.Provider;

public interface SplashComponent {

  void inject(SplashFragment splashFragment);

  class Module {

    private final PresenterBundle bundle;

    public Module(PresenterBundle bundle) {
        this.bundle = bundle;
    }

    FacebookProvider provideFacebookProvider() {
      return new FacebookProvider();
    }

    /**
     * The Application and intent starter come from outside this module, which only passes them to
     * the GoogleProvider constructor.
     */
    GoogleProvider provideGoogleProvider(Application applicationContext, ObservableIntentStarter intentStarter) {
      return new GoogleProvider(applicationContext, intentStarter);
    }

    Provider provideProviderGoogle(GoogleProvider provider) {
      return provider;
    }

    Provider provideProviderFacebook(FacebookProvider provider) {
      return provider;
    }
  }

  interface Builder {

    Builder setModule(Module module);

    SplashComponent build();
  }
}
