/*
 * Dagger Android injector interface for ReauthenticateActivity, with the abstract Builder used to
 * create it.
 */
package reauthenticate;

import dagger.android.AndroidInjector;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;

public interface ReauthenticateActivitySubcomponent extends AndroidInjector<ReauthenticateActivity> {
  abstract class Builder extends AndroidInjector.Builder<ReauthenticateActivity> {
  }
}
