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
  private final ItemRepository itemRepository;
  private final ApiClient apiClient;
  private final ItemSyncer itemSyncer;
  private final InsertController insertController;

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

    final ContactItem card = itemRepository.getBarcode(id);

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
      ItemRepresentation newCard = apiClient.scanContact(card);
      itemSyncer.insertItem(newCard);

      //update local db
      NetworkServiceManager.processItemUpdates(context, itemRepository, itemRepository.getUnlinkedCategoryIds());

      NetworkServiceManager.saveCardsWithImages(context, itemRepository.getPendingDetailImages());
      //once we have updated permanent items we sync
      ContactsSyncAdapterService.scheduleDelayedSync(context);

      // the id of the converted item
      linkedCardId = newCard.getBarcodeId();

      //clean up after inserting
      itemRepository.moveScan(id, newCard.getBarcodeId());

      NetworkServiceManager
        .fetchUserItemShareHashes(CollectionsKt.listOf(new Long[]{linkedCardId}), context, null);

      // The local cached record is removed only after the converted item's id and values are in
      // place.
      itemSyncer.deleteById(card.getItemId());
      //build converted card into a bundle
      bundle.putSerializable("card", itemRepository.buildItem(newCard));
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
  private ItemConverter(ItemRepository itemRepository, ApiClient apiClient, ItemSyncer itemSyncer,
      InsertController insertController) {
    this.itemRepository = itemRepository;
    this.apiClient = apiClient;
    this.itemSyncer = itemSyncer;
    this.insertController = insertController;
  }

  /**
   * Holds the shared dependencies. Each create() returns a new ItemConverter that uses the same
   * four instances.
   */
  public static class Factory {
    private final ItemRepository itemRepository;
    private final ApiClient apiClient;
    private final ItemSyncer itemSyncer;
    private final InsertController insertController;

    public Factory(ItemRepository itemRepository, ApiClient apiClient, ItemSyncer itemSyncer,
        InsertController insertController) {
      this.itemRepository = itemRepository;
      this.apiClient = apiClient;
      this.itemSyncer = itemSyncer;
      this.insertController = insertController;
    }

    public ItemConverter create() {
      return new ItemConverter(itemRepository, apiClient, itemSyncer, insertController);
    }
  }
}
