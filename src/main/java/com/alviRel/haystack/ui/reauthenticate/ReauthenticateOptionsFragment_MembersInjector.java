/*
 * Writes an injected UserManager and a String-keyed map of sign-in providers straight into a
 * ReauthenticateOptionsFragment's fields. Each static method sets exactly one field, so they can
 * be called in either order.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.ui.signIn.providers.Provider;

import java.util.Map;

public final class ReauthenticateOptionsFragment_MembersInjector {
  public static void injectUserManager(ReauthenticateOptionsFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectProviders(ReauthenticateOptionsFragment instance,
      Map<String, Provider> providers) {
    instance.providers = providers;
  }
}
