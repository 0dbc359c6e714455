/*
 * Turns one stored candidate item into a server item and reports the outcome in a Bundle. It asks
 * the client to find or create the item from the scan and saves it locally. It then starts
 * category, resource, share-code and delayed contact syncs, records the scan timestamp and deletes
 * the candidate. The nested Factory holds the four dependencies and, because the constructor is
 * private, is the only way to build an operation; each create() returns a fresh one. Every
 * returned Bundle carries didSucceeded, and failures may add reasonForFailure and itemId.
 */
package com.alviRel.haystack.services;

import android.content.Context;
import android.os.Bundle;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.ItemRepresentation;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.ClearanceLevel;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.utils.Logger;

import kotlin.collections.CollectionsKt;

public class ConversionOperation {
  public static class Factory {
    private final DbAdapter dbAdapter;
    private final Client client;
    private final CardManager cardManager;
    private final GlobalVariables globalVariables;

    public Factory(DbAdapter dbAdapter, Client client, CardManager cardManager, GlobalVariables
        globalVariables) {
      this.dbAdapter = dbAdapter;
      this.client = client;
      this.cardManager = cardManager;
      this.globalVariables = globalVariables;
    }

    public ConversionOperation create() {
      return new ConversionOperation(dbAdapter, client, cardManager, globalVariables);
    }
  }

  private final DbAdapter dbAdapter;
  private final Client client;
  private final CardManager cardManager;
  private final GlobalVariables globalVariables;

  private ConversionOperation(DbAdapter dbAdapter, Client client, CardManager cardManager,
                              GlobalVariables globalVariables) {
    this.dbAdapter = dbAdapter;
    this.client = client;
    this.cardManager = cardManager;
    this.globalVariables = globalVariables;
  }

  public Bundle convert(Context context, long candidateItemId) {
    Bundle results = new Bundle();

    // sanity check that item has not been deleted
    CandidateItem candidateItem = dbAdapter.getCandidateItem(candidateItemId);
    // The item may have been deleted since the conversion was queued. A missing item yields
    // didSucceeded false with no reason code.
    if (candidateItem == null) {
      Logger.debug("Item no longer exists " + candidateItemId);
      results.putBoolean("didSucceeded", false);
      return results;
    }

    Logger.debug("Converting item " + candidateItemId);

    // barcodeId stays null unless the client call succeeds and its barcode id is read. It gates
    // the image upload after the try.
    Long barcodeId = null;
    // Items with at least one language get their OCR images uploaded. Null or empty languages skip
    // that upload.
    boolean shouldUploadImagesFirst =
        candidateItem.getLanguages() != null && candidateItem.getLanguages().length > 0;
    try {
      ItemRepresentation item = client.getOrCreateItemFromScan(candidateItem);

      cardManager.saveItem(item);

      NetworkServiceManager.syncCategories(
          context,
          dbAdapter,
          dbAdapter.getItemIdsWithMissingCategory());

      NetworkServiceManager.refreshResources(context, dbAdapter.getBarcodeResources());

      // Schedule contact sync
      ContactsSyncAdapterService.scheduleDelayedSync(context);

      barcodeId = item.getBarcodeId();
      dbAdapter.setScanTimestamp(candidateItemId, item.getBarcodeId());
      NetworkServiceManager.startFetchShareCodes(CollectionsKt.listOf(barcodeId), context, null);

      // The candidate is deleted only after the server item is saved and its timestamp recorded. A
      // ClientException before this point keeps the candidate stored.
      cardManager.deleteItem(candidateItem.getItemId());

      results.putSerializable("card", dbAdapter.toCard(item));
      // On success itemId holds the server barcode id. In the catch below it holds the candidate
      // id instead.
      results.putLong("itemId", item.getBarcodeId());

      // If masking the clearance level with ClearanceLevel.level gives any nonzero bits, the
      // result is failure with reason 11, even though the item is already saved and the candidate
      // deleted. Only when those bits are 0 does it count as success.
      if ((item.getClearanceLevel() & ClearanceLevel.level) == 0) {
        results.putBoolean("didSucceeded", true);
      } else {
        results.putBoolean("didSucceeded", false);
        results.putInt("reasonForFailure", 11);
      }
    } catch (ClientException e) {
      Logger.logWithLevel(e.getLogLevel(), "exception unhandled", e);
      results.putBoolean("didSucceeded", false);
      // ServiceConstants maps the exception to the reason code the caller sees.
      results.putInt("reasonForFailure", ServiceConstants.failureReasonOf(e));
      results.putLong("itemId", candidateItemId);
    }
    // This check sits after the try, so the upload still starts if a ClientException came from a
    // step after barcodeId was set.
    if (barcodeId != null && shouldUploadImagesFirst) {
      NetworkServiceManager.startUploadItemOCRImages(context, barcodeId);
    }
    return results;
  }
}
