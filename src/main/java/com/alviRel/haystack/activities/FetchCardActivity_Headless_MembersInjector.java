/*
 * Fills the two fields of FetchCardActivity's nested Headless class by direct assignment, with no
 * null check and no required call order.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.ItemService;

public final class FetchCardActivity_Headless_MembersInjector {

  public static void injectDbAdapter(
      FetchCardActivity.Headless instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectItemService(
      FetchCardActivity.Headless instance, ItemService itemService) {
    instance.itemService = itemService;
  }
}
