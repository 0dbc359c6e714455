/*
 * Mirrors the app's stored items into the system contacts provider as raw contacts owned by the
 * sync account. onPerformSync checks contact permissions, then either deletes every raw contact of
 * the account or runs a diff. The diff reads the account's raw contacts keyed by SYNC1, the item
 * id. It deletes those whose item is gone, inserts missing ones, and rebuilds those whose SYNC2
 * hash differs or whose SYNC4 flag is unset. Every insert, update and delete goes through its own
 * applyBatch call, with data rows produced by RawContactDataBuilder. The SYNC1, SYNC2 and SYNC4
 * columns are what later syncs read back to choose each action.
 */
package account;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.content.ContentProviderOperation.newDelete;
import static android.content.ContentProviderOperation.newInsert;
import static android.content.ContentProviderOperation.newUpdate;
import static android.provider.ContactsContract.AUTHORITY;
import static androidx.core.content.ContextCompat.checkSelfPermission;

import app.model.ItemIdAndVersions;
import app.model.Profile;
import app.model.AppPreferences;

import app.state.AccountStatus;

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
import android.provider.ContactsContract.RawContacts;

import com.alviRel.haystack.HaystackApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.ItemRepository;

import app.util2.AppLogger;

/**
 * Sync adapter implementation.
 */
class ContactsSyncAdapter extends AbstractThreadedSyncAdapter {

  /**
   * Snapshot of one raw contact already in the provider: its row id, the item key from SYNC1, the
   * hash stored in SYNC2, and whether SYNC4 marked the last build as complete.
   */
  private static class ExistingRawContact {

    private final long rawContactId;
    private final long localKey;
    private final int hash;
    private final boolean synced;

    /**
     * The key comes first and the row id second, the reverse of the field order, so callers must
     * pass them in this order.
     */
    ExistingRawContact(long localKey, long rawContactId, int hash, boolean synced) {
      this.rawContactId = rawContactId;
      this.localKey = localKey;
      this.hash = hash;
      this.synced = synced;
    }

  }

  /**
   * Taken from the context once and used for every query and batch in this adapter.
   */
  private ContentResolver contentResolver;
  /**
   * syncSettings and accountStatus are used only when permissions are missing, to switch contact
   * sync off and refresh the status.
   */
  private AppPreferences syncSettings;
  private AccountStatus accountStatus;

  ContactsSyncAdapter(Context context, AppPreferences syncSettings, AccountStatus accountStatus) {
    // The true flag is AbstractThreadedSyncAdapter's autoInitialize argument.
    super(context, true);
    this.contentResolver = context.getContentResolver();
    this.syncSettings = syncSettings;
    this.accountStatus = accountStatus;
  }

  /**
   * Inserts a new raw contact and its data rows in one batch. The RawContacts insert must stay
   * first in the list, because the data builder is created with back reference 0: each data row
   * takes its RAW_CONTACT_ID from the result of operation 0. SYNC4 is 1 only if addAllData
   * succeeded, so a photo that fails to load leaves 0 and the next sync rebuilds the contact.
   */
  private void insertContact(Account account, ItemIdAndVersions item, Profile profile, String shareCode) {
    // A null profile skips the insert, yet performSync still counts it as an insert; no row is
    // written, so the next sync tries again.
    if (profile == null) {
      AppLogger.error("Item was null. I don't know how this happen");
      return;
    }
    AppLogger.debug("Adding contact: " + profile.getOwnerName());
    ArrayList<ContentProviderOperation> operationList =
            new ArrayList<ContentProviderOperation>();
    // Create our RawContact
    ContentProviderOperation.Builder builder = newInsert(RawContacts.CONTENT_URI);
    builder.withValue(RawContacts.ACCOUNT_NAME, account.name);
    builder.withValue(RawContacts.ACCOUNT_TYPE, account.type);
    builder.withValue(RawContacts.SYNC1, item.getItemId());
    builder.withValue(RawContacts.SYNC2, computeHash(item));
    RawContactDataBuilder dataBuilder = new RawContactDataBuilder(getContext(), 0, true);
    boolean ok = dataBuilder.addAllData(profile, shareCode);
    builder.withValue(RawContacts.SYNC4, ok ? 1 : 0);
    operationList.add(builder.build());
    operationList.addAll(dataBuilder.getOperations());
    // Failures are logged and swallowed, so the caller cannot tell whether the contact was
    // written.
    try {
      // Apply the edits
      contentResolver.applyBatch(AUTHORITY, operationList);
    } catch (Exception e) {
      AppLogger.errorWithException("Could not insert contact", e);
    }
  }

  /**
   * Needs both read and write contacts permission. If either is missing, the side effects below
   * switch contact sync off in preferences and refresh the account status before reporting false.
   */
  private boolean hasContactPermissions() {
    if (checkSelfPermission(getContext(), READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(getContext(), WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
        return true;
    }
    AppLogger.info("Not enough permissions to perform sync, turning sync off");
    syncSettings.setSyncContacts(false);
    accountStatus.refresh();
    return false;
  }

  // Hash of the item and note versions; a changed hash means the contact is rebuilt
  private int computeHash(ItemIdAndVersions item) {
    // Example: version 3 and note version 1 give the string
    // "version=3,noteVersion=1,builderVersion=9". Bumping either version, or the builderVersion
    // constant, changes the string and so the stored SYNC2 stops matching. Raising the constant
    // therefore rebuilds every contact on the next sync.
    String hashed = "version=" + item.getVersionNumber() +
        ",noteVersion=" + item.getCustomDetailsVersionNumber() +
        ",builderVersion=9";
    return hashed.hashCode();
  }

  /**
   * Matches by SYNC1 among this account's raw contacts only. CALLER_IS_SYNCADAPTER=true
   * deletes the rows outright instead of only flagging them as deleted.
   */
  private void deleteContact(Account account, Long localKey) {
    AppLogger.debug("Removing contact: " + localKey);
    ArrayList<ContentProviderOperation> operationList =
            new ArrayList<ContentProviderOperation>();
    ContentProviderOperation.Builder builder = newDelete(
            RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(
                  ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                  .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
                  .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type).build());
    // Every row of this account with that SYNC1 value is removed, so raw contacts sharing a key
    // are deleted together.
    String selection = RawContacts.SYNC1 + "=?";
    builder.withSelection(selection, new String[]{Long.toString(localKey)});
    operationList.add(builder.build());
    try {
      // Apply the edits
      contentResolver.applyBatch(AUTHORITY, operationList);
    } catch (Exception e) {
      AppLogger.errorWithException("Could not remove contact", e);
    }
  }

  /**
   * Reads the SYNC1 key of each of the account's raw contacts and deletes each one with its own
   * batch. A null cursor removes nothing. Because deleteContact matches by key, a duplicate key
   * makes a later delete find no rows.
   */
  private void removeAllContacts(Account account) {
    AppLogger.debug("Removing contacts for " + account.toString());
    Uri rawContactUri = RawContacts.CONTENT_URI.buildUpon()
            .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
            .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type).build();
    Cursor c = contentResolver.query(rawContactUri, new String[]{RawContacts.SYNC1}, null, null, null);
    if (c != null) {
      while (c.moveToNext()) {
        deleteContact(account, c.getLong(0));
      }
      c.close();
    }
    AppLogger.debug("Finished removing contacts for " + account.toString());
  }

  private void performSync(final Account account, SyncResult syncResult) {
    AppLogger.debug("Performing sync for " + account.toString());
    // Find existing contacts so we know whether to update them, and will know which ones to remove
    Uri uri = RawContacts.CONTENT_URI.buildUpon()
            .appendQueryParameter(RawContacts.ACCOUNT_NAME, account.name)
            .appendQueryParameter(RawContacts.ACCOUNT_TYPE, account.type).build();
    // Keyed by the SYNC1 item id. If two rows share a key, the later row from the cursor replaces
    // the earlier one here.
    Map<java.lang.Long, ExistingRawContact> localRawContacts =
            new HashMap<java.lang.Long, ExistingRawContact>();
    Cursor cursor = contentResolver.query(uri,
            new String[] {
                    RawContacts.Data._ID,
                    RawContacts.SYNC1,
                    RawContacts.SYNC2,
                    RawContacts.SYNC4
            }, null, null, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        long localKey = cursor.getLong(cursor.getColumnIndexOrThrow(RawContacts.SYNC1));
        localRawContacts.put(localKey,
                new ExistingRawContact(
                  localKey, cursor.getLong(cursor.getColumnIndexOrThrow(RawContacts.Data._ID)),
                  cursor.getInt(cursor.getColumnIndexOrThrow(RawContacts.SYNC2)),
                  cursor.getInt(cursor.getColumnIndexOrThrow(RawContacts.SYNC4)) != 0));
      }
      cursor.close();
    }
    // Update the contacts with the stored items
    try {
      // The cast requires the application to be a HaystackApplication. If it is not, the exception
      // is caught below and reported as a database error.
      HaystackApplication app = (HaystackApplication) getContext()
            .getApplicationContext();
      ItemRepository itemRepo = app.getAppComponent().getItemRepository();
      List<ItemIdAndVersions> items = itemRepo.listRecentItems();
      Set<Long> itemIds = new HashSet<java.lang.Long>();
      for (ItemIdAndVersions item : items) {
        itemIds.add(item.getItemId());
      }
      // First, remove what is no longer stored
      for (Long localKey : localRawContacts.keySet()) {
        if (!itemIds.contains(localKey)) {
          deleteContact(account, localKey);
          // Stats are counted whether or not the batch was applied, because the helpers log and
          // swallow their own failures.
          syncResult.stats.numDeletes++;
          syncResult.stats.numEntries++;
        }
      }
      // Add and update what is stored
      for (ItemIdAndVersions item : items) {
        ExistingRawContact localRaw = localRawContacts.get(item.getItemId());
        if (localRaw == null) {
          Profile profile = itemRepo.getBarcodeDetails(item.getItemId());
          String itemShareCode = itemRepo.getPersonalNote(item.getItemId());
          insertContact(account, item, profile, itemShareCode);
          syncResult.stats.numInserts++;
          syncResult.stats.numEntries++;
        } else if (!localRaw.synced || localRaw.hash != computeHash(item)) {
          Profile profile = itemRepo.getBarcodeDetails(item.getItemId());
          String itemShareCode = itemRepo.getPersonalNote(item.getItemId());
          updateContact(item, profile, itemShareCode,  localRaw.rawContactId);
          syncResult.stats.numUpdates++;
          syncResult.stats.numEntries++;
        }
      }
    } catch (Exception e) {
      AppLogger.errorWithException("Exception while performing sync", e);
      syncResult.databaseError = true;
    }
    AppLogger.debug("Finished sync for " + account.toString());
  }

  /**
   * Rebuilds an existing raw contact in one batch: delete all its data rows, insert fresh ones
   * using the explicit row id with no back reference, then write the new SYNC2 hash and SYNC4
   * flag. The delete must come first, or its RAW_CONTACT_ID selection would also remove the rows
   * just inserted.
   */
  private void updateContact(ItemIdAndVersions item, Profile profile, String shareCode,
      long rawContactId) {
    // A null profile leaves the contact and its old hash in place, so the next sync tries the
    // rebuild again.
    if (profile == null) {
      AppLogger.error("Item was null. I don't know how this happen");
      return;
    }
    AppLogger.debug("Updating contact: " + item.getItemHashCode());
    ArrayList<ContentProviderOperation> operationList =
            new ArrayList<ContentProviderOperation>();
    // Remove the existing data rows of the RawContact
    operationList.add(newDelete(ContactsContract.Data.CONTENT_URI)
            .withSelection(
              ContactsContract.Data.RAW_CONTACT_ID + "=?",
              new String[] { Long.toString(rawContactId) })
            .build()); 
    RawContactDataBuilder dataBuilder = new RawContactDataBuilder(getContext(), rawContactId, false);
    boolean ok = dataBuilder.addAllData(profile, shareCode);
    operationList.addAll(dataBuilder.getOperations());
    operationList.add(newUpdate(RawContacts.CONTENT_URI).withSelection(
        RawContacts._ID + "=?", new String[] { Long.toString(rawContactId) })
        .withValue(RawContacts.SYNC2, computeHash(item))
        .withValue(RawContacts.SYNC4, ok ? 1 : 0).build());
    try {
      // Apply the edits
      contentResolver.applyBatch(AUTHORITY, operationList);
    } catch (Exception e) {
      AppLogger.errorWithException("Could not update contact", e);
    }
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority,
                            ContentProviderClient provider, SyncResult syncResult) {
    // Check permissions first
    if (!hasContactPermissions()) {
      // Returning here also skips setting delayUntil.
      return;
    }
    // A true "remove_all" extra wipes the account's contacts instead of diffing. An absent extra
    // defaults to false.
    if (extras.getBoolean("remove_all", false)) {
      removeAllContacts(account);
    } else {
      performSync(account, syncResult);
    }
    // Set after either branch, but not when permissions were missing.
    syncResult.delayUntil = 300L;
  }

}
