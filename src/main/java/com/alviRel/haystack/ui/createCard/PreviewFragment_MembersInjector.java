/*
 * Five static setters each store one service into a PreviewFragment field by reference assignment,
 * with no null check. They are independent, so calling any subset in any order leaves the other
 * fields untouched.
 */
package com.alviRel.haystack.ui.createCard;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.ItemService;

public final class PreviewFragment_MembersInjector {
  public static void injectUserManager(PreviewFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * The injectDatabase setter takes a DbAdapter and fills the field named database.
   */
  public static void injectDatabase(PreviewFragment instance, DbAdapter database) {
    instance.database = database;
  }

  public static void injectItemService(PreviewFragment instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectCreateCardService(PreviewFragment instance,
      CreateCardService createCardService) {
    instance.createCardService = createCardService;
  }

  public static void injectAnalytics(PreviewFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
