/*
 * Injector contract for PasswordSignInFragment, a type from the reauthenticate package; its
 * abstract Builder takes the fragment and builds the injector.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

import dagger.android.AndroidInjector;

public interface MergePasswordModule_ReauthenticatePasswordFragment$PasswordSignInFragmentSubcomponent extends AndroidInjector<PasswordSignInFragment> {
  abstract class Builder extends AndroidInjector.Builder<PasswordSignInFragment> {}
}
