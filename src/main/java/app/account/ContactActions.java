/*
 * Gives per-contact operations keyed by item id on top of the item repository and background
 * services. Reads go to repository getters or to live Observables that follow changes to the item,
 * its fields and its scans. Delete and restore first change the local item and then start a
 * network service for it, while refreshContacts only enqueues refresh work.
 */
package app.account;

import app.model.Card;
import app.model.ScanResult;
import app.model.ItemDetailsFull;
import app.model.SyncOperation;

import android.content.Context;

import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshService;

import java.util.List;
import rx.Observable;

public class ContactActions {
    private final Context context;
    private final app.storage.ItemRepository repository;
    private final RefreshService serviceManager;

    public ContactActions(Context appContext, app.storage.ItemRepository repository, RefreshService serviceManager) {
        this.context = appContext;
        this.repository = repository;
        this.serviceManager = serviceManager;
    }

    public void deleteContact(long itemId) {
        // The item is flagged with a Delete sync operation locally before the network delete
        // starts, so the local state reflects the delete first.
        repository.updateItemStatus(itemId, true, SyncOperation.Delete);
        NetworkServiceManager.startDelete(itemId, context, null);
    }

    public Observable<Card> getContactLive(long itemId) {
        return repository.observeItem(itemId);
    }

    public Observable<List<ItemDetailsFull>> getFieldsLive(long itemId) {
        return repository.observeCategoryColumns(itemId);
    }

    public String getEmail(long itemId) {
        // Returns null when the item has no field named "email", and otherwise that field's
        // cosmetic value.
        ItemDetailsFull tempField = repository.getBarcodeDetails(itemId).findField("email");
        if (tempField == null) {
            return null;
        }
        return tempField.getCosmeticValue();
    }

    public Observable<List<ScanResult>> getAddressesLive(long itemId) {
        return repository.observeScans(itemId);
    }

    public String getName(long itemId) {
        // The "name" is the item's personal note, the same value that updateField writes.
        return repository.getPersonalNote(itemId);
    }

    public void restoreContact(long itemId) {
        // The local item is reset before the service that hides its OCR images is started.
        repository.resetItem(itemId);
        NetworkServiceManager.startHideOcrImages(itemId, context, null);
    }

    public void refreshContacts() {
        serviceManager.enqueueRefreshWork();
    }

    public void updateField(long itemId, String value) {
        repository.updatePersonalNote(itemId, value);
    }
}
