/*
 * Assigns the user manager straight to a package-visible field of SettingsActivity.
 */
package com.alviRel.haystack.activities.settings;

import com.alviRel.haystack.data.UserManager;

public final class SettingsActivity_MembersInjector {
  public static void injectUserManager(SettingsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
