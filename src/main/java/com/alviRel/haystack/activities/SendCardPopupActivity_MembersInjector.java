/*
 * Assigns the database adapter and share service fields of a SendCardPopupActivity, one field per
 * static method.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.ShareService;

public final class SendCardPopupActivity_MembersInjector {

  public static void injectDbAdapter(SendCardPopupActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectShareService(SendCardPopupActivity instance, ShareService shareService) {
    instance.shareService = shareService;
  }
}
