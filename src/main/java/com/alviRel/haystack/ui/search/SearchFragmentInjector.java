/*
 * Static setters for SearchFragment's package-private itemService and itemActionListener fields,
 * which its search and item callbacks read.
 */
package com.alviRel.haystack.ui.search;

import app.haystack.edit.ItemService;
import app.ui.ItemActionListener;

public final class SearchFragmentInjector {
  public static void injectItemService(SearchFragment instance, ItemService itemService) {
    instance.itemService = itemService;
  }

  public static void injectItemActionListener(SearchFragment instance, ItemActionListener itemActionListener) {
    instance.itemActionListener = itemActionListener;
  }
}
