/*
 * Declares a Dagger Android subcomponent, built by its abstract Builder, that injects dependencies
 * into PasswordSignInFragment.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public abstract class ReauthenticatePasswordModule_PasswordFragment {
  public interface PasswordSignInFragmentSubcomponent extends AndroidInjector<PasswordSignInFragment> {

    abstract class Builder extends AndroidInjector.Builder<PasswordSignInFragment> {

    }
  }
}
