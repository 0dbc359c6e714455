/*
 * Declares a Dagger subcomponent that injects PasswordSignInFragment, a fragment from the
 * reauthenticate package, from within the change-email package; its Builder is seeded with the
 * fragment instance.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

import dagger.android.AndroidInjector;

public abstract class MergePasswordModule_ReauthenticatePasswordFragment {

  public interface PasswordSignInFragmentSubcomponent
      extends AndroidInjector<PasswordSignInFragment> {
    abstract class Builder extends AndroidInjector.Builder<PasswordSignInFragment> {}
  }
}
