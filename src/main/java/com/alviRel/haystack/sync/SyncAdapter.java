/*
 * Mirrors the items in the app's local database into the device contacts as raw contacts owned by
 * the sync account. Each raw contact keeps the item id in SYNC1, a hash of the item's versions in
 * SYNC2 and a photo flag in SYNC4. onPerformSync checks contact permissions, then either removes
 * every contact of the account or runs performSync. performSync reads those columns, deletes
 * contacts whose items are gone, inserts contacts for new items and rewrites changed ones.
 * OperationBuilder supplies the data rows, and each contact change is sent as its own batch.
 */
package com.alviRel.haystack.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.ItemIdAndVersions;
import com.alviRel.haystack.model.ItemInformation;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SyncAdapter extends AbstractThreadedSyncAdapter {
    private ContentResolver contentResolver;
    private UserSettings settings;
    private UserMessagesAccordingUsage userMessages;
    /**
     * Set in onPerformSync before any removal, because removeContact takes the account name and
     * type from here rather than from a parameter.
     */
    private Account syncAccount;

    SyncAdapter(Context context, UserSettings settings, UserMessagesAccordingUsage userMessages) {
        super(context, true);
        contentResolver = context.getContentResolver();
        this.settings = settings;
        this.userMessages = userMessages;
    }

    /**
     * What is already stored for one raw contact: its row id, the item id from SYNC1, the version
     * hash from SYNC2, and whether SYNC4 marked a photo.
     */
    private static class ContactsIdAndVersions {
        final long rawContactId;
        final long itemId;
        final int syncVersion;
        final boolean hasPhoto;

        ContactsIdAndVersions(long itemId, long rawContactId, int syncVersion, boolean hasPhoto) {
            this.rawContactId = rawContactId;
            this.itemId = itemId;
            this.syncVersion = syncVersion;
            this.hasPhoto = hasPhoto;
        }
    }

    /**
     * Sends the raw contact insert and all its data rows in one batch, so the back references
     * resolve to that insert. A null item is logged and skipped, and a failed batch is only
     * logged.
     */
    private void insertContact(Account account, ItemIdAndVersions item, ItemInformation itemFull, String itemHashCode) {
        if (itemFull == null) {
            Logger.error("Item was null. I don't know how this happen");
            return;
        }
        Logger.debug("Adding contact: " + itemFull.getLabel());

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Create our RawContact
        ContentProviderOperation.Builder builder =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type);
        //Use SYNC1 to store ItemId so we can delete these contacts if the item disappears
        builder.withValue(ContactsContract.RawContacts.SYNC1, item.getItemId());
        //Also store the hash code so we know if we need to update
        builder.withValue(ContactsContract.RawContacts.SYNC2, computeSyncVersion(item));

        // Create the Data records for our RawContact
        OperationBuilder operationBuilder = new OperationBuilder(getContext(), 0, true);
        // Built with id 0 and back references, which point at index 0 of the batch. That holds
        // because the raw contact insert is added to operations before any data row.
        boolean hasPhoto = operationBuilder.buildOperations(itemFull, itemHashCode);
        //SYNC4 - indicates if we have a photo for this contact
        builder.withValue(ContactsContract.RawContacts.SYNC4, hasPhoto ? 1 : 0);
        // Must stay first in the list. The builder is built only here, after buildOperations, so
        // SYNC4 already holds the photo result.
        operations.add(builder.build());

        operations.addAll(operationBuilder.getOperations());

        // Ask the Contact provider to create a new contact
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            Logger.errorWithThrowable("Could not insert contact", e);
        }
    }

    /**
     * Requires both read and write contacts permission. When either is missing, it turns the
     * contact sync setting off, resets the dismissed sync prompt and returns false, which ends the
     * sync.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Logger.info("Not enough permissions to perform sync, turning sync off");
            settings.setSyncContacts(false);
            userMessages.resetSyncPromptDismissed();
            return false;
        }
        return true;
    }

    /**
     * Hashes a text built from the item's version, its custom details version and the fixed
     * builder version. For example, version 3 and note version 1 give the hash of
     * "version=3,noteVersion=1,builderVersion=9". Changing the 9 changes the text for every item,
     * so stored SYNC2 values stop matching and contacts are rewritten on the next sync.
     */
    private int computeSyncVersion(ItemIdAndVersions item) {
        StringBuilder hashString = new StringBuilder();
        hashString.append("version=").append(item.getVersionNumber());
        hashString.append(",noteVersion=").append(item.getCustomDetailsVersionNumber());
        hashString.append(",builderVersion=").append(9);
        return hashString.toString().hashCode();
    }

    /**
     * Deletes every raw contact of syncAccount whose SYNC1 equals the item id. The
     * caller-is-sync-adapter flag makes the provider remove the rows outright instead of only
     * marking them deleted.
     */
    private void removeContact(Long itemId) {
        Logger.debug("Removing contact: " + itemId);

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation.Builder builder =
                ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, syncAccount.name)
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, syncAccount.type).build());
        builder.withSelection(ContactsContract.RawContacts.SYNC1 + "=?", new String[]{Long.toString(itemId)});
        operations.add(builder.build());
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            Logger.errorWithThrowable("Could not remove contact", e);
        }
    }

    /**
     * Reads the SYNC1 item id of each raw contact under the account and removes them one at a
     * time, each in its own batch. Relies on syncAccount already being set, because removeContact
     * uses it.
     */
    private void removeContacts(Account account) {
        Logger.debug("Removing contacts for " + account.toString());

        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .build();

        // Remove every contact by the item id stored in SYNC1
        Cursor cursor = contentResolver.query(rawContactUri, new String[]{ContactsContract.RawContacts.SYNC1}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                removeContact(cursor.getLong(0));
            }
            cursor.close();
        }

        Logger.debug("Finished removing contacts for " + account.toString());
    }

    /**
     * Compares the raw contacts already in the account with the items in the local database,
     * matching them by item id.
     */
    private void performSync(Account account, SyncResult syncResult) {
        Logger.debug("Performing sync for " + account.toString());
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name).appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type).build();
        // Keyed by the SYNC1 item id. If two raw contacts share an item id, the row read later
        // replaces the earlier one.
        Map<Long, ContactsIdAndVersions> existingHashCodes = new HashMap<>();
        Cursor cursor = contentResolver.query(rawContactUri, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.SYNC1, ContactsContract.RawContacts.SYNC2, ContactsContract.RawContacts.SYNC4}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Long itemId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts.SYNC1));
                ContactsIdAndVersions ids = new ContactsIdAndVersions(itemId,
                        cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts.SYNC2)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts.SYNC4)) != 0);
                existingHashCodes.put(itemId, ids);
            }
            cursor.close();
        }

        try {
            // Get interface to local database...
            DbAdapter dbAdapter = ((HaystackApplication) getContext().getApplicationContext()).getBaseComponent().getDbAdapter();

            // Obtain items for local database to perform sync with
            List<ItemIdAndVersions> itemWithHashCodes = dbAdapter.getItemIdsAndVersions();
            // Item ids present in the database, used to find existing contacts whose items are
            // gone.
            Set<Long> itemIdsToSync = new HashSet<>();
            for (ItemIdAndVersions item : itemWithHashCodes) {
                //map to set of item ids
                itemIdsToSync.add(item.getItemId());
            }
            // Remove old contacts
            for (Long oldItem : existingHashCodes.keySet()) {
                // A contact whose item id no longer appears in the database is deleted and counted
                // as a delete.
                if (!itemIdsToSync.contains(oldItem)) {
                    removeContact(oldItem);
                    syncResult.stats.numDeletes++;
                    syncResult.stats.numEntries++;
                }
            }
            // Add or replace new contacts
            for (ItemIdAndVersions item : itemWithHashCodes) {
                ContactsIdAndVersions ids = existingHashCodes.get(item.getItemId());
                // No contact exists yet for this item, so it is inserted with the full details and
                // barcode hash loaded from the database.
                if (ids == null) {
                    ItemInformation full = dbAdapter.getItemInformation(item.getItemId());
                    String itemHashCode = dbAdapter.getBarcodeHash(item.getItemId());
                    insertContact(account, item, full, itemHashCode);
                    syncResult.stats.numInserts++;
                    syncResult.stats.numEntries++;
                } else {
                    // Rewritten when the stored hash differs or when SYNC4 shows no photo. An item
                    // without an icon path stores 1 in SYNC4, because addPhoto succeeds when there
                    // is nothing to load. So only contacts whose photo failed to load are retried
                    // on each sync until it loads.
                    if (!ids.hasPhoto || ids.syncVersion != computeSyncVersion(item)) {
                        ItemInformation full = dbAdapter.getItemInformation(item.getItemId());
                        String itemHashCode = dbAdapter.getBarcodeHash(item.getItemId());
                        updateContact(item, full, itemHashCode, ids.rawContactId);
                        syncResult.stats.numUpdates++;
                        syncResult.stats.numEntries++;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from the database or a cursor ends the loops early, and the counts
            // already added to syncResult are kept.
            Logger.errorWithThrowable("Exception while performing sync", e);
        }
        Logger.debug("Finished sync for " + account.toString());
    }

    /**
     * Replaces a contact's data in one batch: it deletes all its Data rows, inserts fresh rows
     * with the real raw contact id, then stores the new version hash and photo flag. Batch
     * operations apply in order, so the old rows are gone before the new ones arrive. A null item
     * is logged and the contact is left as it is.
     */
    private void updateContact(ItemIdAndVersions item, ItemInformation itemInformation, String itemHashCode, long rawContactId) {
        if (itemInformation == null) {
            Logger.error("Item was null. I don't know how this happen");
            return;
        }
        Logger.debug("Updating contact: " + item.getItemHashCode());

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Remove old data
        ContentProviderOperation.Builder deleteOldDetailData =
                ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{Long.toString(rawContactId)});
        operations.add(deleteOldDetailData.build());

        // Add new data
        OperationBuilder operationBuilder = new OperationBuilder(getContext(), rawContactId, false);
        // Built without back references, since the raw contact already exists and its id is known.
        boolean hasPhoto = operationBuilder.buildOperations(itemInformation, itemHashCode);
        operations.addAll(operationBuilder.getOperations());

        //Update SYNC2 and SYNC4 for the raw contact
        ContentProviderOperation.Builder updateRawContact = ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{Long.toString(rawContactId)})
                .withValue(ContactsContract.RawContacts.SYNC2, computeSyncVersion(item))
                .withValue(ContactsContract.RawContacts.SYNC4, hasPhoto ? 1 : 0);
        // Added last, so the hash and photo flag are written in the same batch as the new data.
        operations.add(updateRawContact.build());

        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            Logger.errorWithThrowable("Could not update contact", e);
        }
    }

    /**
     * Stops at once when permissions are missing. Otherwise it records the account for
     * removeContact and turns automatic contacts sync off for the first account when it is on. A
     * true remove_all extra deletes every contact of the account instead of syncing.
     */
    @Override
    public void onPerformSync(android.accounts.Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        if (!checkPermissions()) {
            return;
        }
        syncAccount = account;
        if (AccountAuthenticatorService.isAutoSyncEnabled(getContext())) {
            AccountAuthenticatorService.setAutoSyncEnabled(getContext(), false);
        }

        if (extras.getBoolean("remove_all", false)) {
            removeContacts(account);
        } else {
            performSync(account, syncResult);
        }

        //Delay the next sync by 5 minutes
        syncResult.delayUntil = 300;
    }
}
