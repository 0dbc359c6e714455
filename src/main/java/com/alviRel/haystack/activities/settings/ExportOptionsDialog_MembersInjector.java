package com.alviRel.haystack.activities.settings;

import com.alviRel.haystack.data.UserManager;

public final class ExportOptionsDialog_MembersInjector {
  /**
   * Sets the package-private field directly. It must run before onCreateDialog reads userManager.
   */
  public static void injectUserManager(ExportOptionsDialog instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
