/*
 * Assigns the session manager straight to the dialog's field, so that field must stay accessible
 * from this package.
 */
package com.alviRel.haystack.activities.settings;

import app.account.UserSessionManager;

public final class ExportOptionsDialog_MembersInjector {
  public static void injectUserManager(ExportOptionsDialog instance, UserSessionManager userManager) {
    instance.userManager = userManager;
  }
}
