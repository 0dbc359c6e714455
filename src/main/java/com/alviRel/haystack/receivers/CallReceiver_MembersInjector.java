/*
 * Static setters that assign CallReceiver's package-private injected fields, filling in its
 * settings and database dependencies on a given receiver instance.
 */
package com.alviRel.haystack.receivers;

import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;

public final class CallReceiver_MembersInjector {
  public static void setUserSettings(CallReceiver instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  public static void setDbAdapter(CallReceiver instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
