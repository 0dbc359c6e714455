/*
 * Stores one row per barcode in tblBarcodes, together with each row's sync state: a pending flag
 * (bInTransaction) and an operation code (tiTransactionType) that the methods here set, read and
 * clear. Full rows come from SyncRecord or ItemRepresentation values through insert and
 * updateItem. Placeholder rows take ids from the 9300–9999 pool through findFreeSyncId and are
 * marked pending. applyTransactionAction rewrites a Delete request according to the operation
 * already pending on each row. Share codes and note versions arrive as JSON arrays, and each array
 * is applied inside one transaction, so a malformed element leaves the table unchanged.
 */
package app.storage;

import app.model.ItemIdAndVersions;
import app.model.SyncOperation;
import app.model.SyncRecord;
import api.ItemRepresentation;

import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.CollectionUtils;
import app.util2.ContentValuesUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.time.Clock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.sqlbrite.BriteDatabase;

// One table with all barcodes in it. It contains the barcode id (the item id),
// its hash value and the note and the version numbers for barcode and its note.
public class BarcodeAdapter extends KeyedTableAdapter<SyncRecord> {

    /**
     * Source of the current time for placeholder rows; createFreeBarcode divides its milliseconds
     * by 1000, so 5,250 ms is stored as 5.
     */
    private final Clock clock;

    public BarcodeAdapter(final SQLiteDatabase database, final BriteDatabase dbHelper, Clock clock) {
        super("tblBarcodes", "biBarcodeId", database, dbHelper);
        this.tag = "BarcodesAdapter";
        this.clock = clock;
        // queryItems selects exactly this array and then looks each column up by name with
        // getColumnIndexOrThrow, so any column it reads must stay listed here.
        columns = new String[]{"biBarcodeId", "vcItemHashId",
                "biCategoryId", "iVersionNumber", "bCreator", "bClaimed",
                "tPersonalNote", "iPersonalNoteVersionNumber",
                "bInTransaction", "tiTransactionType",
                "vcShareCode",
                "vcSentHashCode",
                "ClearanceLevel",
                "iScanTime", "iItemModifyTime", "iUserModifyTime"
        };
        // Columns with DEFAULT 0 may be left out of an insert; createFreeBarcode relies on this
        // for bClaimed, ClearanceLevel and iUserModifyTime. This class writes vcSentHashCode only
        // as null, in createFreeBarcode, and reads it only through findItemsByHashes.
        createSql = "create table " + tableName + "(" +
                "biBarcodeId INTEGER primary key, " +
                "vcItemHashId VARCHAR(60) not null, " +
                "biCategoryId INTEGER not null, " +
                "iVersionNumber INTEGER not null, " +
                "bCreator INTEGER not null DEFAULT 0, " +
                "bClaimed INTEGER not null DEFAULT 0, " +
                "tPersonalNote TEXT null, " +
                "iPersonalNoteVersionNumber INTEGER not null, " +
                "bInTransaction INTEGER not null, " +
                "tiTransactionType INTEGER null, " +
                "vcShareCode VARCHAR(60) null, " +
                "vcSentHashCode VARCHAR(60) null, " +
                "ClearanceLevel INTEGER not null DEFAULT 0, " +
                "iScanTime INTEGER not null DEFAULT 0, " +
                "iItemModifyTime INTEGER not null DEFAULT 0, " +
                "iUserModifyTime INTEGER not null DEFAULT 0, " +
                SqlUtils.foreignKeySql("biCategoryId", "tblCategories", "biCategoryId") +
                ");";

        // findItemsByIds and the other lookups here filter on biBarcodeId or the hash columns;
        // this index serves queries that filter by category.
        addIndexStatement("create index indTblBarcodesCategoryId on " + tableName + " (biCategoryId)");
    }

    @Override
    public SyncRecord insert(final SyncRecord syncRecord) {
        final ContentValues content = new ContentValues();
        content.put("biBarcodeId", syncRecord.getBarcodeId());
        content.put("vcItemHashId", syncRecord.getItemHash());
        content.put("biCategoryId", syncRecord.getCategoryId());
        content.put("bCreator", syncRecord.isCreator());
        content.put("tPersonalNote", syncRecord.getPersonalNote());
        content.put("iPersonalNoteVersionNumber", syncRecord.getPersonalNoteVersion());
        content.put("iVersionNumber", syncRecord.getVersionNumber());
        content.put("bInTransaction", 0);
        content.putNull("tiTransactionType");
        content.put("bClaimed", syncRecord.isClaimed());
        ContentValuesUtils.putIfNotNull(content, "vcShareCode", syncRecord.getShareCode());
        content.put("ClearanceLevel", syncRecord.getClearanceLevel());
        content.put("iScanTime", syncRecord.getScanTime());
        content.put("iItemModifyTime", syncRecord.getItemModifyTime());
        content.put("iUserModifyTime", syncRecord.getUserModifyTime());
        // Writes go through dbHelper (sqlbrite) rather than the raw database, so queries observing
        // this table through BriteDatabase are notified.
        dbHelper.insert(tableName, content);

        final SyncRecord newSyncRecord = new SyncRecord(syncRecord.getBarcodeId(), syncRecord.getItemHash(), syncRecord.getCategoryId(),
                syncRecord.getVersionNumber(), syncRecord.isCreator() ? 1 : 0, syncRecord.isClaimed() ? 1 : 0,
                syncRecord.getPersonalNote(), syncRecord.getPersonalNoteVersion(), syncRecord.isPending() ? 1 : 0, syncRecord.getOperation(),
                syncRecord.getShareCode(), syncRecord.getClearanceLevel(), syncRecord.getScanTime(), syncRecord.getItemModifyTime(), syncRecord.getUserModifyTime());
        return newSyncRecord;
    }

    // Sync ids are taken from the range 9300 to 9999
    private Long findFreeSyncId() {
        // Reads the ids already used in the pool and walks them, starting just below the pool at
        // 9299; the first id more than one above the previous one stops the walk, and the answer
        // is the previous id + 1. Example: rows 9300, 9301 and 9303 pass 9300 and 9301 (steps of
        // 1), then 9303 - 9301 = 2 breaks, so 9302 is returned. An empty pool gives 9300. The
        // query has no ORDER BY, so the walk depends on the row order SQLite returns.
        final String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
                new String[]{"biBarcodeId"}, "biBarcodeId >= 9300 AND biBarcodeId <= 9999", null, null, null, null);
        Cursor cursor = dbHelper.query(query);

        final int columnIndex = cursor.getColumnIndexOrThrow("biBarcodeId");
        // Scan all numbers from the start until we find a gap of 2 or more
        long smallestIdentificationNumber = 9299L;
        while (cursor.moveToNext()) {
            final long identificationNumber = cursor.getLong(columnIndex);
            if ((identificationNumber - smallestIdentificationNumber) > 1) {
                break;
            }
            smallestIdentificationNumber = identificationNumber;
        }
        cursor.close();
        // When the loop runs to the end without a gap, this gives one past the highest id, e.g.
        // 9305 after 9300–9304.
        smallestIdentificationNumber = smallestIdentificationNumber + 1;

        // When every id from 9300 to 9999 is taken, the walk ends at 9999 and the +1 gives 10000,
        // so the method returns null.
        if (smallestIdentificationNumber > 9999L) {
            AppLogger.debug("There where no free sync ids left");
            return null;
        }
        AppLogger.debug("Free item Id: " + smallestIdentificationNumber);
        return smallestIdentificationNumber;
    }

    /**
     * Reserves the next pool id by inserting a placeholder row. Its hash is "a" plus the id (e.g.
     * "a9302"), its category is 9000 and both versions are 0. The row is pending with NEEDS_OCR,
     * and its scan and item-modify times are the current time in seconds. Returns the id, or null
     * with nothing inserted when the pool is full.
     */
    Long createFreeBarcode() {
        final Long freeItemBarcode = findFreeSyncId();
        if (freeItemBarcode == null) return null;

        final ContentValues content = new ContentValues();
        final long curTimeSec = this.clock.millis() / 1000;
        content.put("biBarcodeId", freeItemBarcode);
        content.put("vcItemHashId", "a" + freeItemBarcode);
        content.put("biCategoryId", 9000);
        content.put("iVersionNumber", 0);
        content.put("bCreator", 0);
        content.putNull("tPersonalNote");
        content.put("iPersonalNoteVersionNumber", 0);
        content.put("bInTransaction", 1);
        content.put("tiTransactionType", SyncOperation.NEEDS_OCR.getCode());
        content.putNull("vcShareCode");
        content.putNull("vcSentHashCode");
        content.put("iScanTime", curTimeSec);
        content.put("iItemModifyTime", curTimeSec);

        dbHelper.insert(tableName, content);
        return freeItemBarcode;
    }

    /**
     * For each hash with no matching row, reserves a pool id and inserts a pending Get row
     * carrying that hash. The returned map holds only these new hash-to-id pairs, so hashes that
     * already existed are absent from it. All inserts share one transaction. If any step throws,
     * including requireNonNull when the pool runs out, the transaction ends unmarked, every insert
     * in the batch is rolled back, and an empty map is returned.
     */
    Map<String, Long> getOrCreateIdsForHashes(final Collection<String> hashes) {
        final Map<String, Long> ids = new Hashtable<String, Long>(hashes.size());
        // This one ContentValues is reused for every inserted row; only biBarcodeId and
        // vcItemHashId change per hash, and the other fields stay as set here.
        final ContentValues content = new ContentValues();
        content.put("biCategoryId", 9000);
        content.put("iVersionNumber", 0);
        content.put("bCreator", false);
        content.putNull("tPersonalNote");
        content.put("iPersonalNoteVersionNumber", 0);
        content.put("bInTransaction", 1);
        content.put("tiTransactionType", SyncOperation.Get.getCode());
        BriteDatabase.Transaction transaction = this.dbHelper.newTransaction();
        try {
            // Matches come from both vcItemHashId and vcSentHashCode, but the map is keyed on the
            // item hash (getItemHash).
            Map<String, SyncRecord> existingItemsByHash =
                    CollectionUtils.toKeyedMap(this.findItemsByHashes(hashes), new CollectionUtils.Function<SyncRecord, String>() {
                        @Override
                        public String call(SyncRecord input) {
                            return input.getItemHash();
                        }
                    });
            for (final String hash : hashes) {
                SyncRecord existingCloudItem = existingItemsByHash.get(hash);
                if (existingCloudItem != null) {
                    // This hash is already known locally.
                    if (existingCloudItem.isPending() && existingCloudItem.getOperation() == SyncOperation.Delete) {
                        // Not re-inserting because the item already exists, but we do want to get it back if it was deleted.
                        setSingleTransaction(existingCloudItem.getBarcodeId(), true, SyncOperation.Get);
                    }
                    continue;
                }

                // Inside the transaction, findFreeSyncId sees the rows inserted earlier in this
                // loop, so two new hashes get successive free ids, e.g. 9302 and then 9304 if 9303
                // is taken.
                Long freeCloudBarcode = findFreeSyncId();
                Objects.requireNonNull(freeCloudBarcode);
                ids.put(hash, freeCloudBarcode);

                content.remove("biBarcodeId");
                content.put("biBarcodeId", freeCloudBarcode);
                content.remove("vcItemHashId");
                content.put("vcItemHashId", hash);
                dbHelper.insert(tableName, content);
            }
            transaction.markSuccessful();
        } catch (Exception e) {
            AppLogger.errorWithException(hashes.toString(), e);
            ids.clear();
        } finally {
            transaction.end();
        }
        return ids;
    }

    /**
     * Turns the API item into a SyncRecord that is not pending, has operation Unknown and has no
     * share code, then stores it through insert. The three timestamps are narrowed from long to
     * int, so a value above 2,147,483,647 would wrap to a negative number.
     */
    SyncRecord insertScannedItem(ItemRepresentation scannedItem) {
        final SyncRecord syncRecord = new SyncRecord(scannedItem.getBarcodeId(), scannedItem.getItemHash(),
                scannedItem.getCategoryId(), scannedItem.getVersionNumber(),
                scannedItem.isCreator() ? 1 : 0, (scannedItem.isClaimed()) ? 1 : 0,
                scannedItem.getCustomDetails().getPersonalNote(),
                scannedItem.getCustomDetails().getVersion(),
                0, SyncOperation.Unknown, null,
                scannedItem.getClearanceLevel(),
                (int) scannedItem.getScanTime(), (int) scannedItem.getItemModifyTime(),
                (int) scannedItem.getUserModifyTime());
        return insert(syncRecord);
    }

    /**
     * Builds the same record as insertScannedItem but overwrites the existing row. updateItem does
     * not write the record's pending flag or operation, so the row keeps its current sync state.
     */
    void updateScannedItem(ItemRepresentation scannedItem) {
        final SyncRecord syncRecord = new SyncRecord(scannedItem.getBarcodeId(), scannedItem.getItemHash(),
                scannedItem.getCategoryId(), scannedItem.getVersionNumber(),
                scannedItem.isCreator() ? 1 : 0, (scannedItem.isClaimed()) ? 1 : 0,
                scannedItem.getCustomDetails().getPersonalNote(),
                scannedItem.getCustomDetails().getVersion(),
                0, SyncOperation.Unknown, null,
                scannedItem.getClearanceLevel(),
                (int) scannedItem.getScanTime(), (int) scannedItem.getItemModifyTime(),
                (int) scannedItem.getUserModifyTime());
        updateItem(syncRecord);
    }

    /**
     * Rewrites the data columns of the row with the record's barcode id, passing the id as a bound
     * argument. bInTransaction, tiTransactionType and vcSentHashCode are left unchanged, and an id
     * with no row updates nothing, without error.
     */
    private void updateItem(final SyncRecord syncRecord) {
        final ContentValues content = new ContentValues();
        content.put("vcItemHashId", syncRecord.getItemHash());
        content.put("biCategoryId", syncRecord.getCategoryId());
        content.put("iVersionNumber", syncRecord.getVersionNumber());
        content.put("bCreator", syncRecord.isCreator());
        content.put("bClaimed", syncRecord.isClaimed());
        content.put("tPersonalNote", syncRecord.getPersonalNote());
        content.put("iPersonalNoteVersionNumber", syncRecord.getPersonalNoteVersion());
        content.put("ClearanceLevel", syncRecord.getClearanceLevel());
        ContentValuesUtils.putIfNotNull(content, "vcShareCode", syncRecord.getShareCode());
        content.put("iScanTime", syncRecord.getScanTime());
        content.put("iItemModifyTime", syncRecord.getItemModifyTime());
        content.put("iUserModifyTime", syncRecord.getUserModifyTime());
        dbHelper.update(tableName, content, "biBarcodeId = ?", Long.toString(syncRecord.getBarcodeId()));
    }

    /**
     * Returns full distinct records for the given ids in no stated order; ids with no row are
     * simply missing from the list.
     */
    List<SyncRecord> findItemsByIds(Collection<Long> ids) {
        final StringBuilder sb = SqlUtils.inClause("biBarcodeId", ids);
        return queryItems(sb);
    }

    /**
     * A row matches when its item hash or its sent hash code is among the hashes, because the
     * second IN clause is appended with OR.
     */
    List<SyncRecord> findItemsByHashes(final Collection<String> hashes) {
        final StringBuilder sb = SqlUtils.inClauseStrings("vcItemHashId", hashes);
        SqlUtils.appendInClauseStrings(hashes, "vcSentHashCode", sb, SqlUtils.LogicalOperator.Or);
        return queryItems(sb);
    }

    @Override
    public void deleteByIds(Collection<Long> ids) {
        StringBuilder sb = SqlUtils.inClause("biBarcodeId", ids);
        dbHelper.delete(tableName, sb.toString());
    }

    /**
     * Each word narrows the ids found for the earlier words, so the result holds the ids whose
     * note matches every word. The first word searches the whole table because ids starts as null.
     * An empty words array returns null, not an empty list.
     */
    List<Long> findIdsByNoteWords(final String[] words) {
        List<Long> ids = null;
        for (final String word : words) {
            ids = findIdsByNoteWord(word, ids);
        }
        return ids;
    }

    /**
     * A word matches when it starts the note, follows a space or follows a newline, with anything
     * after it. So "mil" matches "buy milk" but not "family". The word is bound once for each of
     * the three placeholders, and a % or _ inside it acts as a LIKE wildcard.
     */
    private List<Long> findIdsByNoteWord(final String word, final List<Long> forIds) {
        String[] idCol = new String[]{"biBarcodeId"};
        List<Long> ids = new ArrayList<Long>();
        StringBuilder selection = new StringBuilder();
        if (forIds != null) {
            selection = SqlUtils.inClause("biBarcodeId", forIds);
            selection.append(" AND ");
        }
        // The parentheses keep the three ORs together, so the AND with the earlier id list applies
        // to all of them.
        selection.append("(").append("tPersonalNote").append(" LIKE ? || '%' OR ").
                append("tPersonalNote").append(" LIKE '% ' || ? || '%' OR ").
                append("tPersonalNote").append(" LIKE '%\n' || ? || '%')");
        String selectionArgs[] = new String[]{word, word, word};

        Cursor cursor = this.database.query(true, tableName, idCol, selection.toString(), selectionArgs, null, null, null, null);
        while (cursor.moveToNext()) {
            // Index 0 is biBarcodeId, the only selected column.
            int colIdx = 0;
            ids.add(cursor.getLong(colIdx));
        }
        cursor.close();
        return ids;
    }

    /**
     * Runs a DISTINCT select of the full columns array with the given WHERE text and maps each row
     * to a SyncRecord. A null selection skips the query and returns an empty list. The three time
     * column indexes are looked up once before the loop; the other columns are looked up on every
     * row.
     */
    private List<SyncRecord> queryItems(StringBuilder selection) {
        List<SyncRecord> items = new ArrayList<SyncRecord>();
        if (selection != null) {
            Cursor cursor = database.query(true, tableName, columns, selection.toString(), null, null, null, null, null);
            final int scanTimeIdx = cursor.getColumnIndexOrThrow("iScanTime");
            final int itemModifyIdx = cursor.getColumnIndexOrThrow("iItemModifyTime");
            final int userModifyIdx = cursor.getColumnIndexOrThrow("iUserModifyTime");

            while (cursor.moveToNext()) {
                final long identificationNumber = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
                final String itemHashId = cursor.getString(cursor.getColumnIndexOrThrow("vcItemHashId"));
                final long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryId"));
                final int versionNumber = cursor.getInt(cursor.getColumnIndexOrThrow("iVersionNumber"));
                final int creator = cursor.getInt(cursor.getColumnIndexOrThrow("bCreator"));
                final int claimed = cursor.getInt(cursor.getColumnIndexOrThrow("bClaimed"));
                final String personalNote = cursor.getString(cursor.getColumnIndexOrThrow("tPersonalNote"));
                final int personalNoteVersion = cursor.getInt(cursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
                final int pending = cursor.getInt(cursor.getColumnIndexOrThrow("bInTransaction"));
                final SyncOperation operation = SyncOperation.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("tiTransactionType")));
                final String shareCode = cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode"));
                final int clearanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("ClearanceLevel"));
                final int scanTime = cursor.getInt(scanTimeIdx);
                final int itemModifyTime = cursor.getInt(itemModifyIdx);
                final int userModifyTime = cursor.getInt(userModifyIdx);

                final SyncRecord record = new SyncRecord(identificationNumber, itemHashId, categoryId, versionNumber,
                        creator, claimed, personalNote, personalNoteVersion, pending, operation, shareCode, clearanceLevel, scanTime, itemModifyTime, userModifyTime);
                items.add(record);
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Returns an empty string when no row has this id, but null when the row exists and its note
     * is null.
     */
    public String getPersonalNote(final long itemId) {
        final Cursor noteCur = this.database.query(tableName, new String[]{"tPersonalNote"}, "biBarcodeId=" + itemId, null, null, null, null);
        String note = null;
        if (noteCur.moveToFirst()) {
            final int colIndex = noteCur.getColumnIndexOrThrow("tPersonalNote");
            note = noteCur.getString(colIndex);
        } else {
            note = "";
        }
        noteCur.close();
        return note;
    }

    /**
     * Stores the HTML-escaped note, marks the row pending with Update, and returns true only when
     * exactly one row changed; a null note or an unknown id returns false. The note version is not
     * changed here; applyPersonalNoteVersions writes it and clears the pending state.
     */
    boolean updatePersonalNote(long itemId, String itemNote) {
        if (itemNote != null) {
            final String encodedPersonalNote = AvatarCoverHelper.escapeHtml(itemNote);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("bInTransaction", true);
            contentValues.put("tiTransactionType", SyncOperation.Update.getCode());
            contentValues.put("tPersonalNote", encodedPersonalNote);
            return dbHelper.update(tableName, contentValues, "biBarcodeId=" + itemId) == 1;
        }
        return false;
    }

    /**
     * Matches vcItemHashId only, not vcSentHashCode, and returns 0 when nothing matches. If
     * several rows share the hash, the first row the cursor yields is used.
     */
    public long findIdByHash(final String itemHashId) {
        final Cursor cursor = this.database.query(tableName, new String[]{"biBarcodeId"},
                "vcItemHashId = ?", new String[]{itemHashId}, null, null, null);
        long id = 0;
        if (cursor.moveToFirst()) {
            final int colIndex = 0;
            id = cursor.getLong(colIndex);
        }
        cursor.close();
        return id;
    }

    /**
     * Reuses the IN-clause helper with the single value 1, which selects the rows whose
     * bInTransaction is 1.
     */
    List<SyncRecord> listItemsInTransaction() {
        List<Long> converted = new ArrayList<Long>(1);
        final long true_value = 1L;
        converted.add(true_value);
        final StringBuilder sb = SqlUtils.inClause("bInTransaction", converted);
        return this.queryItems(sb);
    }

    /**
     * Any operation other than Delete is written directly. A Delete is split by the state each row
     * already has. Rows pending Get, Update or NEEDS_CONVERSION get DeleteWhileGet,
     * DeleteWhileUpdate or DeleteWhileGetNonGobeepit, so the earlier pending operation is kept
     * within the new code. Every other row gets a plain Delete. Example: for ids {5, 6}, where 5
     * is pending Get and 6 is not pending, 6 gets Delete and 5 gets DeleteWhileGet.
     */
    boolean applyTransactionAction(Collection<Long> forIds, boolean setState, final SyncOperation targetOperation) {
        if (targetOperation != SyncOperation.Delete) {
            return setTransactionState(forIds, setState, targetOperation);
        }

        // Set the delete based on the flags to the objects we are trying to delete.
        ArrayList<Long> deleteIds = new ArrayList<Long>();
        ArrayList<Long> deleteGetIds = new ArrayList<Long>();
        ArrayList<Long> deleteUpdateIds = new ArrayList<Long>();
        ArrayList<Long> deleteConvertIds = new ArrayList<Long>();

        // Ids with no row produce no cursor row, so they fall into no group and do not affect the
        // result.
        final StringBuilder sb = SqlUtils.inClause("biBarcodeId", forIds);
        final String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
                new String[]{"biBarcodeId", "bInTransaction", "tiTransactionType"}, sb.toString(), null, null, null, null);
        Cursor cursor = this.dbHelper.query(query);
        while (cursor.moveToNext()) {
            final long identificationNumber = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
            final int inTransaction = cursor.getInt(cursor.getColumnIndexOrThrow("bInTransaction"));
            final SyncOperation transactionType = SyncOperation.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("tiTransactionType")));
            // Items not in a transaction get a plain delete.
            if (inTransaction == 1 && transactionType != null) {
                switch (transactionType) {
                    case Get:
                        // Delete to Delete While Get
                        deleteGetIds.add(identificationNumber);
                        break;
                    case Update:
                        deleteUpdateIds.add(identificationNumber);
                        break;
                    case NEEDS_CONVERSION:
                        deleteConvertIds.add(identificationNumber);
                        break;
                    default:
                        // anything else should be deleted.
                        deleteIds.add(identificationNumber);
                }
                continue;
            }
            deleteIds.add(identificationNumber);
        }
        cursor.close();
        // The groups are written in a fixed order, and once one update count falls short the later
        // groups are skipped. A false result can therefore leave some groups changed and others
        // untouched.
        boolean success = true;
        if (!deleteIds.isEmpty()) {
            success = setTransactionState(deleteIds, setState, SyncOperation.Delete);
        }

        if (!deleteGetIds.isEmpty()) {
            if (success) {
                success = setTransactionState(deleteGetIds, setState, SyncOperation.DeleteWhileGet);
            }
        }

        if (!deleteUpdateIds.isEmpty()) {
            if (success) {
                success = setTransactionState(deleteUpdateIds, setState, SyncOperation.DeleteWhileUpdate);
            }
        }

        if (!deleteConvertIds.isEmpty()) {
            if (success) {
                success = setTransactionState(deleteConvertIds, setState, SyncOperation.DeleteWhileGetNonGobeepit);
            }
        }

        return success;
    }

    /**
     * Wraps one id in a list, so a single Delete gets the same splitting by pending state as a
     * batch.
     */
    boolean setSingleTransaction(long barcodeId, boolean isInTransaction, SyncOperation operation) {
        List<Long> barcodes = new ArrayList<>(1);
        barcodes.add(barcodeId);
        return applyTransactionAction(barcodes, isInTransaction, operation);
    }

    /**
     * A null operation clears tiTransactionType. Success means the updated row count equals
     * forIds.size(), so an unknown id or a repeated id makes it false: [7, 7] updates one row and
     * returns false.
     */
    private boolean setTransactionState(Collection<Long> forIds, boolean setState, SyncOperation operation) {
        final StringBuilder sb = SqlUtils.inClause("biBarcodeId", forIds);
        ContentValues cv = new ContentValues();
        cv.put("bInTransaction", setState);
        if (operation != null) {
            cv.put("tiTransactionType", operation.getCode());
        } else {
            cv.putNull("tiTransactionType");
        }
        final int numUpdated = this.dbHelper.update(tableName, cv, sb.toString());
        return numUpdated == forIds.size();
    }

    /**
     * Returns the id, hash and both version numbers of every row except id 9000 and rows whose
     * bInTransaction is 1.
     */
    List<ItemIdAndVersions> listPendingSyncInfo() {
        final ArrayList<ItemIdAndVersions> itemIdAndVersions = new ArrayList<ItemIdAndVersions>();
        final String[] columns = {"biBarcodeId", "vcItemHashId",
                "iVersionNumber", "iPersonalNoteVersionNumber"};

        Cursor barcodesCursor = this.database.query(true, tableName, columns,
                "(biBarcodeId<9000 OR biBarcodeId>9000) AND bInTransaction!=1", null,
                null, null, null, null);

        // Populate from the database
        while (barcodesCursor.moveToNext()) {
            final long itemId = barcodesCursor.getLong(barcodesCursor.getColumnIndexOrThrow("biBarcodeId"));
            final String itemHashId = barcodesCursor.getString(barcodesCursor.getColumnIndexOrThrow("vcItemHashId"));
            final int versionNr = barcodesCursor.getInt(barcodesCursor.getColumnIndexOrThrow("iVersionNumber"));
            final int personalNoteVersionNr = barcodesCursor.getInt(barcodesCursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
            final ItemIdAndVersions itemIdAndVersion = new ItemIdAndVersions(itemId, itemHashId, versionNr, personalNoteVersionNr);
            itemIdAndVersions.add(itemIdAndVersion);
        }
        barcodesCursor.close();
        return itemIdAndVersions;
    }

    /**
     * Returns the same four fields as listPendingSyncInfo with no filter, so id 9000 and pending
     * rows are included.
     */
    List<ItemIdAndVersions> listAllSyncInfo() {
        final ArrayList<ItemIdAndVersions> itemIdAndVersions = new ArrayList<ItemIdAndVersions>();
        final String[] columns = {"biBarcodeId", "vcItemHashId",
                "iVersionNumber", "iPersonalNoteVersionNumber"};

        Cursor barcodesCursor = this.database.query(true, tableName, columns,
                null, null,
                null, null, null, null);

        // Populate from the database
        while (barcodesCursor.moveToNext()) {
            final long itemId = barcodesCursor.getLong(barcodesCursor.getColumnIndexOrThrow("biBarcodeId"));
            final String itemHashId = barcodesCursor.getString(barcodesCursor.getColumnIndexOrThrow("vcItemHashId"));
            final int versionNr = barcodesCursor.getInt(barcodesCursor.getColumnIndexOrThrow("iVersionNumber"));
            final int personalNoteVersionNr = barcodesCursor.getInt(barcodesCursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
            final ItemIdAndVersions itemIdAndVersion = new ItemIdAndVersions(itemId, itemHashId, versionNr, personalNoteVersionNr);
            itemIdAndVersions.add(itemIdAndVersion);
        }
        barcodesCursor.close();
        return itemIdAndVersions;
    }

    /**
     * Changes only iVersionNumber and leaves the pending state alone; an unknown id updates
     * nothing.
     */
    void setVersionNumber(final long bid, final int newVersion) {
        final ContentValues values = new ContentValues();
        values.put("iVersionNumber", newVersion);
        dbHelper.update(tableName, values, "biBarcodeId=?", Long.toString(bid));
    }

    /**
     * Collects the ids of rows whose vcShareCode is NULL.
     */
    List<Long> listIdsWithoutShareCode() {
        List<Long> ids = new ArrayList<Long>();
        String[] cols = {"biBarcodeId"};
        Cursor barcodesCursor = this.database.query(true, tableName, cols,
                "vcShareCode is null", null,
                null, null, null, null);
        while (barcodesCursor.moveToNext()) {
            final long itemId = barcodesCursor.getLong(barcodesCursor.getColumnIndexOrThrow("biBarcodeId"));
            ids.add(itemId);
        }
        barcodesCursor.close();
        return ids;
    }

    /**
     * A null array does nothing. Each element must be an object with a numeric ItemId and a string
     * UserShareItemHash, which becomes that row's share code. A bad element at any index undoes
     * the whole batch. Ids with no row are passed over without notice, since the update count is
     * not checked.
     */
    void applyShareCodes(final JSONArray ids) {
        if (ids == null) return;

        BriteDatabase.Transaction transaction = this.dbHelper.newTransaction();
        try {
            for (int n = 0; n < ids.length(); ++n) {
                try {
                    final JSONObject record = ids.getJSONObject(n);

                    long itemId = record.getLong("ItemId");
                    String userShareCode = record.getString("UserShareItemHash");

                    ContentValues values = new ContentValues();
                    values.put("vcShareCode", userShareCode);
                    dbHelper.update(tableName, values, "biBarcodeId=" + itemId);
                } catch (JSONException e) {
                    // The transaction is not marked successful, so nothing is kept
                    AppLogger.errorWithException(ids.toString(), e);
                    return;
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Each element must be an object with numeric biBarcodeId and iPersonalNoteVersionNumber. The
     * row gets the new note version and loses its pending flag and operation, which clears the
     * pending Update that updatePersonalNote sets. A null array does nothing, and one bad element
     * undoes the batch.
     */
    void applyPersonalNoteVersions(final JSONArray records) {
        if (records == null) return;

        final BriteDatabase.Transaction transaction = this.dbHelper.newTransaction();
        try {
            for (int n = 0; n < records.length(); ++n) {
                try {
                    final JSONObject record = records.getJSONObject(n);
                    long itemId = record.getLong("biBarcodeId");
                    int personalNoteVersionNumber = record.getInt("iPersonalNoteVersionNumber");

                    ContentValues values = new ContentValues();
                    values.put("iPersonalNoteVersionNumber", personalNoteVersionNumber);
                    values.put("bInTransaction", 0);
                    values.putNull("tiTransactionType");

                    dbHelper.update(tableName, values, "biBarcodeId=" + itemId);

                } catch (JSONException e) {
                    // The transaction is not marked successful, so nothing is kept
                    AppLogger.errorWithException(records.toString(), e);
                    return;
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }
}
