package com.alviRel.haystack.ui.search;

import app.haystack.edit.ItemService;
import app.ui.ItemActionListener;

public final class SearchFragmentInjector {
  public static void injectPresenter(SearchFragment instance, ItemService presenter) {
    instance.presenter = presenter;
  }

  public static void injectStore(SearchFragment instance, ItemActionListener store) {
    instance.store = store;
  }
}
