/*
 * Dagger Android injector interface for ReauthenticateOptionsFragment, with the abstract Builder
 * used to create it.
 */
package reauthenticate;

import dagger.android.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;

public interface ReauthenticateFragmentSubcomponent extends AndroidInjector<ReauthenticateOptionsFragment> {
  abstract class Builder extends AndroidInjector.Builder<ReauthenticateOptionsFragment> {
  }
}
