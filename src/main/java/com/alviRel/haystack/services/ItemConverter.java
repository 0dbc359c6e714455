package com.alviRel.haystack.services;

import app.haystack.edit.WorkerResults;

import android.content.Context;
import android.os.Bundle;

import com.alviRel.haystack.sync.ContactsSyncAdapterService;

import api.ApiClient;
import api.ApiException;
import api.ItemRepresentation;

import app.model.ContactItem;
import app.model.SchemaVersion;

import app.util2.AppLogger;

import app.storage.ItemRepository;

import app.account.ItemSyncer;

import app.info.InsertController;
import kotlin.collections.CollectionsKt;

/**
 * Handles converting the currently scanned item into a permanent item having its own id.
 */
public class ItemConverter {
  private final ItemRepository dataSource;
  private final ApiClient itemStore;
  private final ItemSyncer cardMapper;
  private final InsertController settingsStore;

  /**
   * Converts the existing item into a permanent item and
   * links the records together
   *
   * @param context the context to run network operations with
   * @param id id of item in local database
   */
  public Bundle convertItem(final Context context, final long id) {
    // Every return path sets didSucceeded. itemId and reasonForFailure are only added on some
    // paths.
    Bundle bundle = new Bundle();

    boolean hasImages;

    final ContactItem card = dataSource.getBarcode(id);

    // A missing local item gives only didSucceeded=false, with no itemId or reasonForFailure.
    if (card == null) {
      AppLogger.debug("Item no longer exists " + id);
      bundle.putBoolean("didSucceeded", false);
      return bundle;
    } else {
      AppLogger.debug("Converting item " + id);
    }

    // Read from the local item before conversion. It is only used after the try block, to decide
    // on the OCR upload.
    hasImages = card.getScanImagePaths() != null && card.getScanImagePaths().length > 0;

    // Stays null unless the remote item was created and its id read. The OCR upload below depends
    // on this.
    Long linkedCardId = null;

    // Nothing is rolled back. If an ApiException is thrown partway, the steps already done stay
    // done and the bundle reports failure.
    try {
      //insert the item remotely and cache it
      ItemRepresentation newCard = itemStore.scanContact(card);
      cardMapper.insertItem(newCard);

      //update local db
      NetworkServiceManager.processItemUpdates(context, dataSource, dataSource.getUnlinkedCategoryIds());

      NetworkServiceManager.saveCardsWithImages(context, dataSource.getPendingDetailImages());
      //once we have updated permanent items we sync
      ContactsSyncAdapterService.scheduleDelayedSync(context);

      // the id of the converted item
      linkedCardId = newCard.getBarcodeId();

      //clean up after inserting
      dataSource.moveScan(id, newCard.getBarcodeId());

      NetworkServiceManager
        .fetchUserItemShareHashes(CollectionsKt.listOf(new Long[]{linkedCardId}), context, null);

      // The local cached record is removed only after the converted item's id and values are in
      // place.
      cardMapper.deleteById(card.getItemId());
      //build converted card into a bundle
      bundle.putSerializable("card", dataSource.buildItem(newCard));
      bundle.putLong("itemId", newCard.getBarcodeId());

      //items with this flag set are reported as failed
      if ((newCard.getClearanceLevel() & SchemaVersion.version) == 0) {
        bundle.putBoolean("didSucceeded", true);
      } else {
        bundle.putBoolean("didSucceeded", false);
        bundle.putInt("reasonForFailure", 11);
      }
    } catch (ApiException error) {
      AppLogger.log(error.getSeverity(), "exception unhandled", error);
      //something went wrong
      bundle.putBoolean("didSucceeded", false);
      // The failure code comes from the exception via WorkerResults.errorCode.
      bundle.putInt("reasonForFailure", WorkerResults.errorCode(error));
      // On failure the local id is reported, since no remote id is known.
      bundle.putLong("itemId", id);
    }

    //if we successfully converted and it has images, upload them for ocr
    if (linkedCardId != null && hasImages) {
      NetworkServiceManager.startUploadItemOCRImages(context, linkedCardId);
    }

    return bundle;
  }

  /**
   * Private, so instances come only from Factory.create().
   */
  private ItemConverter(ItemRepository localCardStore, ApiClient itemStore, ItemSyncer cardMapper,
      InsertController settingsStore) {
    this.dataSource = localCardStore;
    this.itemStore = itemStore;
    this.cardMapper = cardMapper;
    this.settingsStore = settingsStore;
  }

  /**
   * Holds the shared dependencies. Each create() returns a new ItemConverter that uses the same
   * four instances.
   */
  public static class Factory {
    private final ItemRepository dataSource;
    private final ApiClient itemStore;
    private final ItemSyncer cardMapper;
    private final InsertController settingsStore;

    public Factory(ItemRepository dataSource, ApiClient itemStore, ItemSyncer cardMapper,
        InsertController settingsStore) {
      this.dataSource = dataSource;
      this.itemStore = itemStore;
      this.cardMapper = cardMapper;
      this.settingsStore = settingsStore;
    }

    public ItemConverter create() {
      return new ItemConverter(dataSource, itemStore, cardMapper, settingsStore);
    }
  }
}
