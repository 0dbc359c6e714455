/*
 * Declares the Dagger Android injector for PasswordSignInFragment, with a nested Factory that
 * creates an injector for a given fragment instance.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public interface ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent extends AndroidInjector<PasswordSignInFragment> {
  interface Factory extends AndroidInjector.Factory<PasswordSignInFragment> {
  }
}
