/*
 * Static helpers that write a database adapter and a share service into a card details activity.
 * Each call sets exactly one field directly, so those fields cannot be private.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.ShareService;

public final class CardDetailsActivity_MembersInjector {
  public static void injectDbAdapter(CardDetailsActivity instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectShareService(CardDetailsActivity instance, ShareService shareService) {
    instance.shareService = shareService;
  }
}
