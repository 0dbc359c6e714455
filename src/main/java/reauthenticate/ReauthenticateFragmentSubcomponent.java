package reauthenticate;

import androidinjector.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;

/**
 * Injector for ReauthenticateOptionsFragment, with its builder type.
 */
public interface ReauthenticateFragmentSubcomponent extends AndroidInjector<ReauthenticateOptionsFragment> {
  interface Builder extends AndroidInjector.Builder<ReauthenticateOptionsFragment> {
  }
}
