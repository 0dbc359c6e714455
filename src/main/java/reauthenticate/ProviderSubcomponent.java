/*
 * Dagger Android injector interface for the nested provider fragment type it is parameterized on,
 * with the abstract Builder used to create it.
 */
package reauthenticate;

import dagger.android.AndroidInjector;

import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

public interface ProviderSubcomponent extends AndroidInjector<MicrosoftProvider.MicrosoftProviderFragment> {
  abstract class Builder extends AndroidInjector.Builder<MicrosoftProvider.MicrosoftProviderFragment> {
  }
}
