/*
 * Declares a Dagger Android subcomponent whose injector fills ReauthenticateActivity's
 * dependencies, built through the nested abstract Builder.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public abstract class ReauthenticateModule_ReauthenticateActivity {

  public interface ReauthenticateActivitySubcomponent extends AndroidInjector<ReauthenticateActivity>{

    abstract class Builder extends AndroidInjector.Builder<ReauthenticateActivity>{

    }
  }
}
