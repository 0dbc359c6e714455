/*
 * Each static method writes one dependency straight into the matching SearchFragment field, so the
 * three can be called in any order once the fragment instance exists.
 */
package com.alviRel.haystack.ui.search;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.ui.ShareNavigator;

public final class SearchFragment_MembersInjector {
  public static void injectAnalytics(SearchFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectItemService(SearchFragment instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectShareNavigator(SearchFragment instance, ShareNavigator shareNavigator) {
    instance.shareNavigator = shareNavigator;
  }
}
