package reauthenticate;

import androidinjector.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;

/**
 * Injector for ReauthenticateActivity, with its builder type.
 */
public interface ReauthenticateActivitySubcomponent extends AndroidInjector<ReauthenticateActivity> {
  interface Builder extends AndroidInjector.Builder<ReauthenticateActivity> {
  }
}
