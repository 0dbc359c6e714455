/*
 * Keeps stored image files in step with the item repository. Each write or delete first collects
 * the image records of the affected items, then changes the repository, then deletes the file of
 * each collected record whose token the repository no longer knows. The order matters: records
 * read after the change would miss ones already gone, and checking tokens before the change would
 * find each one still known and delete nothing.
 */
package app.account;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import api.ItemRepresentation;

import app.util2.FileUtils;
import kotlin.collections.CollectionsKt;

public class ItemSyncer {
    private final app.storage.ItemRepository repository;
    private final FileUtils storage;

    public ItemSyncer(app.storage.ItemRepository repository, FileUtils storage) {
        this.repository = repository;
        this.storage = storage;
    }

    // Deletes stored files of items whose code is no longer known to the repository
    private void deleteRemoved(List<AuthTokenProvider> oldItems) {
        Iterator<AuthTokenProvider> it = oldItems.iterator();

        while (it.hasNext()) {
            AuthTokenProvider item = it.next();
            String token = item.getToken();
            // A token the repository still knows keeps its file, even if the item that listed it
            // was removed or replaced.
            if (!repository.isKnownCode(token)) {
                storage.deleteFile(token);
            }
        }
    }

    /**
     * Duplicate barcode ids in the incoming list collapse into one entry of the set.
     */
    private Set<Long> extractIds(List<ItemRepresentation> list) {
        Set<Long> ids = new HashSet<>();

        for (int i = 0; i < list.size(); i++) {
            ItemRepresentation item = list.get(i);
            ids.add(item.getBarcodeId());
        }

        return ids;
    }

    /**
     * Concatenates the image records of each id in iteration order. An id with no images adds
     * nothing.
     */
    private List<AuthTokenProvider> loadByIds(Collection<Long> ids) {
        List<AuthTokenProvider> result = new LinkedList<>();
        Iterator<Long> it = ids.iterator();
        Long id;
        while (it.hasNext()) {
            id = it.next();
            result.addAll(repository.listItemImages(id));
        }
        return result;
    }

    public void deleteAll() {
        // Covers every item id the repository reports, so all image files no longer known after
        // the delete are removed.
        deleteByIds(this.repository.getItemIds());
    }

    public void deleteById(long itemId) {
        // Wraps the single id in a one-element list so it follows the same collect, delete and
        // clean-up path.
        deleteByIds(CollectionsKt.listOf(new Long[]{itemId}));
    }

    public void deleteByIds(Collection<Long> ids) {
        List<AuthTokenProvider> items = loadByIds(ids);
        repository.deleteItems(ids);
        deleteRemoved(items);
    }

    public long insertItem(ItemRepresentation item) {
        long itemId = item.getBarcodeId();
        // Listed before the save, so images dropped by the new version of the item can still be
        // found and deleted.
        List<AuthTokenProvider> oldItems = this.repository.listItemImages(itemId);

        long result = repository.saveItem(item);
        deleteRemoved(oldItems);

        return result;
    }

    public Set<Long> replaceItems(List<ItemRepresentation> items) {
        // Only ids present in the incoming list are checked, so files of items absent from it are
        // left alone.
        List<AuthTokenProvider> oldItems = loadByIds(extractIds(items));

        Set<Long> set = repository.saveItems(items);
        deleteRemoved(oldItems);

        return set;
    }
}
