/*
 * Declares the Dagger Android injector for ReauthenticateActivity, with a nested Factory that
 * creates an injector for a given activity instance.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.android.AndroidInjector;

public interface ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent extends AndroidInjector<ReauthenticateActivity> {
  interface Factory extends AndroidInjector.Factory<ReauthenticateActivity> {
  }
}
