/*
 * Static setters that store a DbAdapter and a UserManager into a BootstrapService's fields after
 * the service has been constructed.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;

public final class BootstrapService_MembersInjector {

  public static void injectDbAdapter(BootstrapService instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectUserManager(BootstrapService instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
