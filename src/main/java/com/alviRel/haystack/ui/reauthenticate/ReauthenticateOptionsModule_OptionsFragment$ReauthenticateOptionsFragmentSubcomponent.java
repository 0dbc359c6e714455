/*
 * Declares the Dagger Android injector for ReauthenticateOptionsFragment, with a nested Factory
 * that creates an injector for a given fragment instance.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public interface ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent extends AndroidInjector<ReauthenticateOptionsFragment> {
  interface Factory extends AndroidInjector.Factory<ReauthenticateOptionsFragment> {
  }
}
