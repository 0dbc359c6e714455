/*
 * Static helpers that set the providers map and session manager on a ReauthenticateOptionsFragment
 * by direct field assignment.
 */
package reauthenticate;

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import javax.inject.Provider;

import app.account.UserSessionManager;

import java.util.Map;

public final class ReauthenticateInjector {
  public static void injectProviders(ReauthenticateOptionsFragment instance,
      Map<ProviderID, Provider<IdentityProvider>> providers) {
    // Stores the map reference itself, keyed by ProviderID, so later changes to that map are
    // visible to the fragment.
    instance.providers = providers;
  }

  public static void injectUser(ReauthenticateOptionsFragment instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }
}
