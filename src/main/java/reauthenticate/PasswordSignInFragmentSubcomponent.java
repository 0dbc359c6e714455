package reauthenticate;

import androidinjector.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

/**
 * Injector for PasswordSignInFragment, with its builder type.
 */
public interface PasswordSignInFragmentSubcomponent extends AndroidInjector<PasswordSignInFragment> {
  interface Builder extends AndroidInjector.Builder<PasswordSignInFragment> {
  }
}
