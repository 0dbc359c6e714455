/*
 * Stores an ItemService and an Analytics into an EmailFragment's fields by plain assignment, with
 * no null checks, and the two calls can run in either order.
 */
package com.alviRel.haystack.ui.createCard;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.services.ItemService;

public final class EmailFragment_MembersInjector {
  public static void injectItemService(EmailFragment instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectAnalytics(EmailFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
