package com.alviRel.haystack.data;

import com.alviRel.haystack.communication.ItemRepresentation;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.utils.FileUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Encapsulates the DbAdapter and manages the state of items, resources, and file resources. */
public class CardManager {
  private final DbAdapter dbAdapter;
  private final FileUtils fileUtils;

  public CardManager(DbAdapter dbAdapter, FileUtils fileUtils) {
    this.dbAdapter = dbAdapter;
    this.fileUtils = fileUtils;
  }

  /** Deletes the file of every resource that is no longer referenced by any item. */
  private void deleteResources(List<IResource> resources) {
    for (IResource resource : resources) {
      if (!dbAdapter.hasResource(resource.getName())) {
        fileUtils.deleteFile(resource.getName());
      }
    }
  }

  /**
   * Uses the barcode id as the item id. The set drops duplicate ids.
   */
  private Set<Long> collectItemIds(List<ItemRepresentation> items) {
    Set<Long> itemIds = new HashSet<>();
    for (int i = 0; i < items.size(); i++) {
      itemIds.add(items.get(i).getBarcodeId());
    }
    return itemIds;
  }

  private List<IResource> loadResources(Collection<Long> itemIds) {
    List<IResource> resources = new LinkedList<>();
    for (Long itemId : itemIds) {
      resources.addAll(dbAdapter.getResources(itemId));
    }
    return resources;
  }

  public void deleteAll() {
    deleteItems(dbAdapter.getItemIds());
  }

  /** Deletes the given items and their resources. If a resource is used by
   * the DB in no other item its file is deleted. */
  public void deleteItems(Collection<Long> itemIds) {
    // Resources must be loaded before the rows go, because afterwards the database no longer lists
    // them. Files are removed last so that hasResource sees the post-delete state.
    List<IResource> resources = loadResources(itemIds);
    dbAdapter.deleteItems(itemIds);
    deleteResources(resources);
  }

  /** Saves the given item in the database. If it previously had a resource no longer
   * referenced by any item its file is deleted. */
  public long saveItem(ItemRepresentation item) {
    long itemId = item.getBarcodeId();

    // The previous resources are read before saving, because the save may replace them.
    List<IResource> previousResources = dbAdapter.getResources(itemId);
    long result = dbAdapter.saveItem(item);
    deleteResources(previousResources);
    return result;
  }

  /** Saves the given items in the database. If any previously had a resource no longer
   * referenced by any item its file is deleted. */
  public Set<Long> saveItems(List<ItemRepresentation> items) {
    // Same order as saveItem: read old resources, save, then delete the files that are no longer
    // referenced.
    List<IResource> previousResources = loadResources(collectItemIds(items));
    Set<Long> result = dbAdapter.saveItems(items);
    deleteResources(previousResources);
    return result;
  }

  /** Deletes the item and its resources. */
  public void deleteItem(long itemId) {
    // Goes through deleteItems so that a single delete gets the same file cleanup.
    deleteItems(CollectionsKt.listOf(new Long[]{itemId}));
  }
}
