/*
 * Declares a Dagger Android subcomponent and abstract Builder used to inject dependencies into a
 * ReauthenticateOptionsFragment instance.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public abstract class ReauthenticateOptionsModule_OptionsFragment {
  public interface ReauthenticateOptionsFragmentSubcomponent extends AndroidInjector<ReauthenticateOptionsFragment> {

    abstract class Builder extends AndroidInjector.Builder<ReauthenticateOptionsFragment> {

    }
  }
}
