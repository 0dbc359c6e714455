/*
 * Card operations for the UI layer. Each change is split into a local DbAdapter update and, where
 * needed, a background request started through NetworkServiceManager. Reads come straight from
 * DbAdapter observables.
 */
package com.alviRel.haystack.data;

import android.content.Context;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.model.Scan;
import com.alviRel.haystack.model.TransactionType;
import com.alviRel.haystack.services.NetworkServiceManager;

import java.util.List;

import rx.Observable;

/** Data access object for card related data. */
public class CardRepo {
  private final Context context;
  private final DbAdapter dbAdapter;
  private final Analytics analytics;

  public CardRepo(Context context, DbAdapter dbAdapter, Analytics analytics) {
    this.context = context;
    this.dbAdapter = dbAdapter;
    this.analytics = analytics;
  }

  public void deleteCard(long itemId) {
    analytics.trackEventName("Card deleted");

    // The local row is flagged with a Delete transaction before the network delete is started.
    dbAdapter.updateItemTransaction(itemId, true, TransactionType.Delete);
    NetworkServiceManager.startDeleteItem(itemId, context, null);
  }

  public String getEmail(long itemId) {
    // Returns the cosmetic value of the item's email detail, or null when the item has no such
    // detail.
    ItemDetailsFull emailDetail = dbAdapter.getItemInformation(itemId).findDetail("email");
    return emailDetail != null ? emailDetail.getCosmeticValue() : null;
  }

  public void removeCard(long itemId) {
    // Scans are cleared locally first, and then hiding of the OCR images is requested over the
    // network.
    dbAdapter.clearScans(itemId);
    NetworkServiceManager.startHideOcrImages(itemId, context, null);
  }

  public Observable<Card> observeCard(long cardId) {
    return dbAdapter.observeCard(cardId);
  }

  public Observable<List<ItemDetailsFull>> observeItemDetails(long cardId) {
    return dbAdapter.getItemDetailsObservable(cardId);
  }

  public Observable<List<Scan>> observeScans(long cardId) {
    return dbAdapter.observeScans(cardId);
  }

  public String getCardName(long itemId) {
    // The name returned here is the item's barcode hash.
    return dbAdapter.getBarcodeHash(itemId);
  }

  public void syncCards() {
    NetworkServiceManager.startRefreshAll(context, null);
  }

  public void updateCard(long itemId, String queryHash) {
    dbAdapter.setItemHash(itemId, queryHash);
  }
}
