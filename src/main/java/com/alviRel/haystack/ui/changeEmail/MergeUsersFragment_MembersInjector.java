/*
 * Stores the given map in MergeUsersFragment.signInProviders by reference. Its values are
 * Providers, so each IdentityProvider is obtained only when get is called on its Provider.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import java.util.Map;

import javax.inject.Provider;

public final class MergeUsersFragment_MembersInjector {
  public static void injectProviders(MergeUsersFragment instance,
      Map<ProviderID, Provider<IdentityProvider>> providers) {
    instance.signInProviders = providers;
  }
}
