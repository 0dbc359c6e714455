/*
 * Dagger Android injector interface for PasswordSignInFragment, with the abstract Builder used to
 * create it.
 */
package reauthenticate;

import dagger.android.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

public interface PasswordSignInFragmentSubcomponent extends AndroidInjector<PasswordSignInFragment> {
  abstract class Builder extends AndroidInjector.Builder<PasswordSignInFragment> {
  }
}
