/*
 * Static helpers that hand each of four dependencies to a VCardImportActivity by writing straight
 * into its fields. This requires those fields to be visible from this package, and a field stays
 * unset until its matching method is called.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;

public final class VCardImportActivity_MembersInjector {
  public static void injectItemService(VCardImportActivity instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectGlobalVariables(VCardImportActivity instance,
      GlobalVariables globalVariables) {
    instance.globalVariables = globalVariables;
  }

  public static void injectDbAdapter(VCardImportActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectUserSettings(VCardImportActivity instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
