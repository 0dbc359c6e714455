/*
 * Each static method stores one dependency into a field of the given ContactInsertActivity by
 * plain reference assignment, with no null check, so the activity holds exactly the object passed
 * in. The calls are independent of each other and can run in any order.
 */
package com.alviRel.haystack.ui.contactInsert;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;

import java.util.Map;

public final class ContactInsertActivity_MembersInjector {
  public static void injectItemService(ContactInsertActivity instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectGlobalVariables(ContactInsertActivity instance,
      GlobalVariables globalVariables) {
    instance.globalVariables = globalVariables;
  }

  public static void injectDbAdapter(ContactInsertActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  /**
   * The map is stored by reference, not copied, so later changes made by its owner show through
   * the activity's field.
   */
  public static void injectIntentParsers(ContactInsertActivity instance,
      Map<String, IntentParser> intentParsers) {
    instance.intentParsers = intentParsers;
  }

  public static void injectUserSettings(ContactInsertActivity instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
