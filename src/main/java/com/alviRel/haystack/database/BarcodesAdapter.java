/*
 * Stores and syncs item rows in tblBarcodes, one per biBarcodeId; reads mostly go through the
 * plain SQLiteDatabase and writes through the BriteDatabase. Each row carries a bInTransaction
 * flag and a tiTransactionType code that mark local changes waiting to be sent. setPersonalNote,
 * setTransactionStates, createFreeItem and getOrCreateIds raise them, while applyNoteVersions
 * clears them when it stores note versions from JSON. Items unknown locally get ids from the gap
 * search in findFreeBarcodeId over 9300 to 9999. Reads funnel through queryItems, which maps each
 * row back into an Item in the same order insert writes it.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.communication.ItemRepresentation;
import com.alviRel.haystack.model.Item;
import com.alviRel.haystack.model.ItemIdAndVersions;
import com.alviRel.haystack.model.TransactionType;
import app.util2.CollectionUtils;
import app.util2.ContentValuesUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodesAdapter extends TableAdapter<Item> {

    public BarcodesAdapter(SQLiteDatabase db, BriteDatabase bdb) {
        // Passes the table name and its primary-key column to TableAdapter; the constructor then
        // fills in tag, columns and createSql.
        super("tblBarcodes", "biBarcodeId", db, bdb);

        tag = "BarcodesAdapter";

        // queryItems selects these columns and then finds each one by name, so their order here
        // does not matter to it, but every name must exist in createSql.
        columns = new String[] {
                "biBarcodeId",
                "vcItemHashId",
                "biCategoryId",
                "iVersionNumber",
                "bCreator",
                "bClaimed",
                "tPersonalNote",
                "iPersonalNoteVersionNumber",
                "bInTransaction",
                "tiTransactionType",
                "vcShareCode",
                "vcSentHashCode",
                "ClearanceLevel",
                "iScanTime",
                "iItemModifyTime",
                "iUserModifyTime"
        };

        // SQL.foreignKeySql adds a reference from biCategoryId to tblCategories. Columns with
        // DEFAULT 0 may be left out of inserts, and createFreeItem relies on that for
        // ClearanceLevel and iUserModifyTime.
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

                SQL.foreignKeySql("biCategoryId", "tblCategories", "biCategoryId") +

                ");";

        // Hands addColumn a statement that creates an index on biCategoryId.
        addColumn("create index indTblBarcodesCategoryId on " + tableName + " (biCategoryId)");
    }

    public String getPersonalNote(long itemId) {
        String personalNote = "";

        // Returns an empty string when no row has this id, and whatever getString gives for a NULL
        // note when the row exists without one.
        Cursor cursor = database.query(tableName, new String[] {"tPersonalNote"}, "biBarcodeId=" + itemId, null, null, null, null);

        if (cursor.moveToFirst()) {
            personalNote = cursor.getString(cursor.getColumnIndexOrThrow("tPersonalNote"));
        }

        cursor.close();

        return personalNote;
    }

    List<ItemIdAndVersions> getUncommittedIdAndVersions() {
        List<ItemIdAndVersions> idAndVersionsList = new ArrayList<>();

        String[] cols = new String[] { "biBarcodeId", "vcItemHashId", "iVersionNumber", "iPersonalNoteVersionNumber" };
        // Leaves out the row with id 9000 and every row whose bInTransaction is 1, so only rows
        // with no pending local change are reported with their hash, version and note version.
        String whereClause = "(biBarcodeId<9000 OR biBarcodeId>9000) AND bInTransaction!=1";

        Cursor c = database.query(true, tableName, cols, whereClause, null, null, null, null, null);

        while (c.moveToNext()) {
            long itemId = c.getLong(c.getColumnIndexOrThrow("biBarcodeId"));
            String hash = c.getString(c.getColumnIndexOrThrow("vcItemHashId"));
            int version = c.getInt(c.getColumnIndexOrThrow("iVersionNumber"));
            int revision = c.getInt(c.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));

            idAndVersionsList.add(new ItemIdAndVersions(itemId, hash, version, revision));
        }

        c.close();

        return idAndVersionsList;
    }

    @Override
    public Item insert(Item item) {
        // Item getters are stored by position rather than by name: getTimestamp goes to
        // biCategoryId, getQuantity to iVersionNumber, isPending to bCreator, getUrl and
        // getPosition to the note and its version, isPinned to bClaimed, getColorIndex to
        // ClearanceLevel, and getRank, getVersion and getRevision to the three time columns.
        // queryItems reverses exactly this mapping.
        ContentValues cv = new ContentValues();

        cv.put("biBarcodeId", item.getItemId());
        cv.put("vcItemHashId", item.getLabel());
        cv.put("biCategoryId", item.getTimestamp());
        cv.put("bCreator", item.isPending());

        cv.put("tPersonalNote", item.getUrl());
        cv.put("iPersonalNoteVersionNumber", item.getPosition());

        cv.put("iVersionNumber", item.getQuantity());
        // A newly inserted row starts outside any transaction, whatever the Item's own transaction
        // fields say.
        cv.put("bInTransaction", 0);
        cv.putNull("tiTransactionType");

        cv.put("bClaimed", item.isPinned());

        // The share code is written only when non-null; otherwise the column stays NULL and the
        // row shows up in getIdsWithoutShareCode.
        ContentValuesUtils.putIfNotNull(cv, "vcShareCode", item.getHash());

        cv.put("ClearanceLevel", item.getColorIndex());

        cv.put("iScanTime", item.getRank());
        cv.put("iItemModifyTime", item.getVersion());
        cv.put("iUserModifyTime", item.getRevision());

        briteDatabase.insert(tableName, cv);

        // The returned Item is rebuilt from the input's getters, with booleans turned into 0 or 1;
        // it is not read back from the table.
        return new Item(
            item.getItemId(),
            item.getLabel(),
            item.getTimestamp(),
            item.getQuantity(),
            item.isPending() ? 1 : 0,
            item.isPinned() ? 1 : 0,
            item.getUrl(),
            item.getPosition(),
            item.isHidden() ? 1 : 0,
            item.getTransactionType(),
            item.getHash(),
            item.getColorIndex(),
            item.getRank(),
            item.getVersion(),
            item.getRevision());
    }

    // persist item with type NeedsOcr
    Long createFreeItem() {
        // Returns null without writing anything when the reserved range 9300 to 9999 has no free
        // id.
        Long id = findFreeBarcodeId();
        if (id == null) {
            return null;
        }

        // Times are stored in whole seconds, so 5500 ms becomes 5.
        long timestampInSec = (new Date().getTime() / 1000);
        ContentValues cv = new ContentValues();
        cv.put("biBarcodeId", id);
        // The placeholder hash is the id prefixed with a: id 9302 gives a9302. This keeps
        // vcItemHashId non-null and distinct for each free id.
        cv.put("vcItemHashId", "a" + id);
        cv.put("biCategoryId", 9000);
        cv.put("iVersionNumber", 0);
        cv.put("bCreator", 0);
        cv.putNull("tPersonalNote");
        cv.put("iPersonalNoteVersionNumber", 0);
        // The row is created inside a transaction of type NEEDS_OCR, so getItemsInTransaction
        // returns it.
        cv.put("bInTransaction", 1);
        cv.put("tiTransactionType", TransactionType.NEEDS_OCR.getCode());

        cv.putNull("vcShareCode");
        cv.putNull("vcSentHashCode");

        cv.put("iScanTime", timestampInSec);
        cv.put("iItemModifyTime", timestampInSec);

        briteDatabase.insert(tableName, cv);
        return id;
    }

    Map<String, Long> getOrCreateIds(Collection<String> hashes) {
        // The returned map holds only the hashes for which a new row was created; hashes already
        // present, by item hash or by sent hash, are left out.
        Map<String, Long> hashIds = new Hashtable<>(hashes.size());

        // Template for new rows, reused for every new hash with only the id and hash swapped in.
        // ClearanceLevel, the time columns, vcShareCode and vcSentHashCode are left to their
        // defaults or NULL.
        ContentValues cvNewItem = new ContentValues();
        cvNewItem.put("biCategoryId", 9000);
        cvNewItem.put("iVersionNumber", 0);
        cvNewItem.put("bCreator", false);
        cvNewItem.putNull("tPersonalNote");
        cvNewItem.put("iPersonalNoteVersionNumber", 0);
        cvNewItem.put("bInTransaction", 1);
        cvNewItem.put("tiTransactionType", TransactionType.Get.getCode());

        // All lookups and inserts run in one BriteDatabase transaction, so a failure partway rolls
        // back every row added here.
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            List<Item> existingItems = getItemsByHashes(hashes);
            // Map from ItemHash to item for faster lookups
            Map<String, Item> itemsByHash = CollectionUtils.indexBy(existingItems, new CollectionUtils.Function<Item, String>() {
                @Override
                public String apply(Item item) {
                    return item.getLabel();
                }
            });

            for (String hash : hashes) {
                Item existingItem = itemsByHash.get(hash);
                if (existingItem == null) {
                    // The map is keyed by item hash; a hash may match a row's sent hash only.
                    Cursor sent = database.query(tableName, new String[]{"biBarcodeId"}, "vcSentHashCode = ?",
                            new String[]{hash}, null, null, null);
                    List<Item> sentItems = sent.moveToFirst()
                            ? getItemsByIds(Collections.singletonList(sent.getLong(0)))
                            : Collections.<Item>emptyList();
                    sent.close();
                    if (!sentItems.isEmpty()) {
                        existingItem = sentItems.get(0);
                    }
                }

                if (existingItem != null) {
                    // isHidden carries bInTransaction as read by queryItems, so this only fires
                    // for rows already marked in transaction with Delete. Other existing rows are
                    // left untouched.
                    if (existingItem.isHidden() && existingItem.getTransactionType() == TransactionType.Delete) {
                        // A pending deletion of this item is replaced by a get transaction
                        setTransactionState(existingItem.getItemId(), true, TransactionType.Get);
                    }
                } else {
                    // this item has never been seen so we create a new "free item" and save the mapping
                    // from hash to id

                    long itemId = findFreeBarcodeId();
                    // findFreeBarcodeId runs inside the same transaction, so it sees the rows
                    // inserted for earlier hashes in this loop and hands out successive ids: on an
                    // empty range, 9300 and then 9301.
                    hashIds.put(hash, itemId);

                    cvNewItem.remove("biBarcodeId");
                    cvNewItem.put("biBarcodeId", itemId);
                    cvNewItem.remove("vcItemHashId");
                    cvNewItem.put("vcItemHashId", hash);
                    briteDatabase.insert(tableName, cvNewItem);
                }
            }
            // Reached only when every hash was handled; without it transaction.end() rolls back.
            transaction.markSuccessful();
        } catch (Exception e) {
            Logger.errorWithThrowable(hashes.toString(), e);
            // On any exception the map is emptied, so callers never receive ids for rows that were
            // rolled back.
            hashIds.clear();
        } finally {
            transaction.end();
        }

        return hashIds;
    }

    /**
     * Inserts a representation as a new local row: not in transaction, type Unknown, and with no
     * share code, so vcShareCode stays NULL.
     */
    Item insertRepresentation(ItemRepresentation itemRepresentation) {
        // The Item constructor takes the times as ints
        return insert(new Item(
            itemRepresentation.getBarcodeId(),
            itemRepresentation.getItemHash(),
            itemRepresentation.getCategoryId(),
            itemRepresentation.getVersionNumber(),
            itemRepresentation.isCreator() ? 1 : 0,
            itemRepresentation.isClaimed() ? 1 : 0,
            itemRepresentation.getCustomDetails().getNote(),
            itemRepresentation.getCustomDetails().getNoteVersion(),
            0,
            TransactionType.Unknown,
            null,
            itemRepresentation.getClearanceLevel(),
            (int) itemRepresentation.getScanTime(),
            (int) itemRepresentation.getItemModifyTime(),
            (int) itemRepresentation.getUserModifyTime()));
    }

    /**
     * Returns false without touching the table when the note is null. Otherwise it stores the
     * HTML-escaped note and flags the row as an Update in transaction; true means exactly one row
     * changed. The note version is written only by insert, updateItem and applyNoteVersions.
     */
    boolean setPersonalNote(long itemId, String url) {
        if (url != null) {
            String note = GeneralUtils.escapeHtml(url);
            ContentValues cv = new ContentValues();

            cv.put("bInTransaction", true);
            cv.put("tiTransactionType", TransactionType.Update.getCode());
            cv.put("tPersonalNote", note);

            return briteDatabase.update(tableName, cv, "biBarcodeId=" + itemId) == 1;
        }

        return false;
    }

    /**
     * Wraps the single id in a list so that the grouping rules of setTransactionStates apply to it
     * too.
     */
    boolean setTransactionState(long itemId, boolean inTransaction, TransactionType transactionType) {
        List<Long> itemIds = new ArrayList<>(1);
        itemIds.add(itemId);
        return setTransactionStates(itemIds, inTransaction, transactionType);
    }

    boolean setTransactionStates(Collection<Long> itemIds, boolean inTransaction, TransactionType transactionType) {
        // Any type other than Delete is written as given to every id.
        if (transactionType != TransactionType.Delete) {
            return updateTransactionState(itemIds, inTransaction, transactionType);
        }

        List<Long> normalIds = new ArrayList<>();
        List<Long> getIds = new ArrayList<>();
        List<Long> updateIds = new ArrayList<>();
        List<Long> convertIds = new ArrayList<>();

        StringBuilder where = SQL.longInClause("biBarcodeId", itemIds);

        // For Delete, each row's current state decides which delete type it gets, so a pending
        // Get, Update or NEEDS_CONVERSION is not simply overwritten.
        Cursor c = briteDatabase.query(SQLiteQueryBuilder.buildQueryString(false, tableName, new String[]{"biBarcodeId", "bInTransaction", "tiTransactionType"}, where.toString(), null, null, null, null));

        while (c.moveToNext()) {
            long barcodeId = c.getLong(c.getColumnIndexOrThrow("biBarcodeId"));
            boolean inTransaction2 = c.getInt(c.getColumnIndexOrThrow("bInTransaction")) == 1;
            TransactionType transactionType2 = TransactionType.fromCode(c.getInt(c.getColumnIndexOrThrow("tiTransactionType")));

            // A row whose code maps to null is treated like one that is not in transaction.
            if (inTransaction2 && transactionType2 != null) {
                switch (transactionType2) {
                    case NEEDS_CONVERSION:
                        convertIds.add(barcodeId);
                        break;
                    case Get:
                        getIds.add(barcodeId);
                        break;
                    case Update:
                        updateIds.add(barcodeId);
                        break;
                    default:
                        normalIds.add(barcodeId);
                        break;
                }
            } else {
                // If this item is not in transaction we make it (so we can send
                // a delete to the server)
                normalIds.add(barcodeId);
            }
        }

        c.close();

        // Groups are updated one after another. Because of the && short-circuit, once a group
        // update returns false the remaining groups are skipped and false is returned. Ids with no
        // row fall into no group.
        boolean result = true;

        if (!normalIds.isEmpty()) {
            result = updateTransactionState(normalIds, inTransaction, TransactionType.Delete);
        }

        if (!getIds.isEmpty()) {
            result = result && updateTransactionState(getIds, inTransaction, TransactionType.DeleteWhileGet);
        }

        if (!updateIds.isEmpty()) {
            result = result && updateTransactionState(updateIds, inTransaction, TransactionType.DeleteWhileUpdate);
        }

        if (!convertIds.isEmpty()) {
            result = result && updateTransactionState(convertIds, inTransaction, TransactionType.DeleteWhileGetNonGobeepit);
        }

        return result;
    }

    void setVersionNumber(long itemId, int versionNumber) {
        ContentValues cv = new ContentValues();

        // Sets only iVersionNumber; the transaction flags are not touched.
        cv.put("iVersionNumber", versionNumber);

        briteDatabase.update(tableName, cv, "biBarcodeId=?", Long.toString(itemId));
    }

    /**
     * Expects objects with ItemId and UserShareItemHash. All updates share one transaction, so a
     * missing key or a non-object entry throws JSONException, skips markSuccessful and rolls back
     * the codes already applied in this call. An id with no row just updates nothing.
     */
    void applyShareCodes(JSONArray jsonCodes) {
        if (jsonCodes == null) {
            return;
        }

        ContentValues cv;

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            for (int i = 0; i < jsonCodes.length(); i++) {
                JSONObject jsonObj = jsonCodes.getJSONObject(i);

                long id = jsonObj.getLong("ItemId");
                String code = jsonObj.getString("UserShareItemHash");

                cv = new ContentValues();

                cv.put("vcShareCode", code);

                briteDatabase.update(tableName, cv, "biBarcodeId=" + id);
            }

            transaction.markSuccessful();
        } catch (JSONException e) {
            Logger.errorWithThrowable(jsonCodes.toString(), e);
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads biBarcodeId and iPersonalNoteVersionNumber from each object, stores the version, and
     * takes the row out of transaction with a NULL type. A JSONException rolls back the whole
     * batch, as in applyShareCodes.
     */
    void applyNoteVersions(JSONArray jsonCodes) {
        if (jsonCodes == null) {
            return;
        }

        ContentValues cv;

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            for (int i = 0; i < jsonCodes.length(); i++) {
                JSONObject jsonObj = jsonCodes.getJSONObject(i);

                long id = jsonObj.getLong("biBarcodeId");
                int version = jsonObj.getInt("iPersonalNoteVersionNumber");

                cv = new ContentValues();

                cv.put("iPersonalNoteVersionNumber", version);
                cv.put("bInTransaction", 0);
                cv.putNull("tiTransactionType");

                briteDatabase.update(tableName, cv, "biBarcodeId=" + id);
            }

            transaction.markSuccessful();
        } catch (JSONException e) {
            Logger.errorWithThrowable(jsonCodes.toString(), e);
        } finally {
            transaction.end();
        }
    }

    /**
     * Overwrites the row's data columns through updateItem. Unlike insert, it leaves
     * bInTransaction, tiTransactionType and vcSentHashCode as they are, and keeps the existing
     * share code because a null one is skipped.
     */
    void updateFromRepresentation(ItemRepresentation representation) {
        updateItem(new Item(
            representation.getBarcodeId(),
            representation.getItemHash(),
            representation.getCategoryId(),
            representation.getVersionNumber(),
            representation.isCreator() ? 1 : 0,
            representation.isClaimed() ? 1 : 0,
            representation.getCustomDetails().getNote(),
            representation.getCustomDetails().getNoteVersion(),
            0,
            TransactionType.Unknown,
            null,
            representation.getClearanceLevel(),
            (int) representation.getScanTime(),
            (int) representation.getItemModifyTime(),
            (int) representation.getUserModifyTime()));
    }

    /**
     * Returns true only when the number of changed rows equals the collection size, so a missing
     * id gives false, and so does a duplicate: ids [5, 5] update one row against a size of 2. A
     * null type clears tiTransactionType.
     */
    private boolean updateTransactionState(Collection<Long> itemIds, boolean inTransaction, TransactionType transactionType) {
        StringBuilder where = SQL.longInClause("biBarcodeId", itemIds);

        ContentValues cv = new ContentValues();
        cv.put("bInTransaction", inTransaction);

        if (transactionType != null) {
            cv.put("tiTransactionType", transactionType.getCode());
        } else {
            cv.putNull("tiTransactionType");
        }

        return briteDatabase.update(tableName, cv, where.toString()) == itemIds.size();
    }

    /**
     * Uses the same getter-to-column mapping as insert. The row is chosen by a bound id argument,
     * and nothing is written if it does not exist.
     */
    private void updateItem(Item item) {
        ContentValues cv = new ContentValues();
        cv.put("vcItemHashId", item.getLabel());
        cv.put("biCategoryId", item.getTimestamp());
        cv.put("iVersionNumber", item.getQuantity());
        cv.put("bCreator", item.isPending());
        cv.put("bClaimed", item.isPinned());
        cv.put("tPersonalNote", item.getUrl());
        cv.put("iPersonalNoteVersionNumber", item.getPosition());
        cv.put("ClearanceLevel", item.getColorIndex());
        ContentValuesUtils.putIfNotNull(cv, "vcShareCode", item.getHash());
        cv.put("iScanTime", item.getRank());
        cv.put("iItemModifyTime", item.getVersion());
        cv.put("iUserModifyTime", item.getRevision());

        briteDatabase.update(tableName, cv, "biBarcodeId = ?", Long.toString(item.getItemId()));
    }

    @Override
    public void deleteByIds(Collection<Long> ids) {
        StringBuilder where = SQL.longInClause("biBarcodeId", ids);

        briteDatabase.delete(tableName, where.toString());
    }

    List<ItemIdAndVersions> getAllIdAndVersions() {
        List<ItemIdAndVersions> idAndVersionsList = new ArrayList<>();

        String[] cols = new String[] { "biBarcodeId", "vcItemHashId", "iVersionNumber", "iPersonalNoteVersionNumber" };

        // Unlike getUncommittedIdAndVersions, this includes id 9000 and rows in transaction.
        Cursor c = database.query(true, tableName, cols, null, null, null, null, null, null);

        while (c.moveToNext()) {
            long itemId = c.getLong(c.getColumnIndexOrThrow("biBarcodeId"));
            String hash = c.getString(c.getColumnIndexOrThrow("vcItemHashId"));
            int version = c.getInt(c.getColumnIndexOrThrow("iVersionNumber"));
            int revision = c.getInt(c.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));

            idAndVersionsList.add(new ItemIdAndVersions(itemId, hash, version, revision));
        }

        c.close();

        return idAndVersionsList;
    }

    List<Long> getIdsWithoutShareCode() {
        List<Long> idsWithoutShareCode = new ArrayList<>();

        String[] cols = new String[] { "biBarcodeId" };
        // These are rows whose share code was never written; insert leaves it NULL when the Item
        // has none.
        String whereClause = "vcShareCode is null";

        Cursor c = database.query(true, tableName, cols, whereClause, null, null, null, null, null);

        while (c.moveToNext()) {
            idsWithoutShareCode.add(c.getLong(c.getColumnIndexOrThrow("biBarcodeId")));
        }

        c.close();

        return idsWithoutShareCode;
    }

    List<Item> getItemsInTransaction() {
        // Reuses the id IN-clause helper with the single value 1 to select rows whose
        // bInTransaction is 1.
        List<Long> transactionFlag = new ArrayList<>(1);
        transactionFlag.add(1L); // Transaction flag set to true -> item is in transaction

        return queryItems(SQL.longInClause("bInTransaction", transactionFlag));
    }

    List<Item> getItemsByIds(Collection<Long> ids) {
        return queryItems(SQL.longInClause("biBarcodeId", ids));
    }

    List<Item> getItemsByHashes(Collection<String> hashes) {
        // The condition matches rows whose item hash or sent hash is in the collection, joined
        // with OR.
        StringBuilder sb = SQL.stringInClause("vcItemHashId", hashes);
        SQL.appendStringInClause(hashes, "vcSentHashCode", sb, SQL.BooleanOperand.Or);

        return queryItems(sb);
    }

    public long getIdByHash(String hash) {
        Cursor cursor = database.query(
            tableName,
            new String[]{"biBarcodeId"},
            "vcItemHashId = ?",
            new String[]{hash},
            null,
            null,
            null);

        // Returns 0 when no row has this item hash; sent hashes are not searched.
        long result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getLong(0);
        }
        cursor.close();

        return result;
    }

    /**
     * Each term is searched only among the ids the previous term matched, so the result holds only
     * ids whose note matches every term: red then car keeps only notes with both. The first term
     * searches the whole table, and an empty array returns null rather than an empty list.
     */
    List<Long> searchNoteIdsAny(String[] queryTerms) {
        List<Long> ids = null;

        for (String queryTerm : queryTerms) {
            ids = searchNoteIds(queryTerm, ids);
        }

        return ids;
    }

    private List<Long> searchNoteIds(String query, List<Long> searchIn) {
        List<Long> ids = new ArrayList<>();

        StringBuilder where = new StringBuilder();
        // With a previous result the search is limited to those ids; with null it spans the whole
        // table.
        if (searchIn != null) {
            where = SQL.longInClause("biBarcodeId", searchIn);
            where.append(" AND ");
        }

        where.append("(tPersonalNote LIKE ? || '%' OR " +
                "tPersonalNote LIKE '% ' || ? || '%' OR " +
                "tPersonalNote LIKE '%\n' || ? || '%')");

        // The three bound copies of the term make each LIKE match the start of a word: at the
        // start of the note, after a space, or after a newline. So car matches blue car but not
        // scar. SQLite's LIKE ignores ASCII case and treats % and _ in the term as wildcards.
        String[] values = new String[] { query, query, query };

        Cursor cursor = database.query(true, tableName, new String[] { "biBarcodeId" },
                where.toString(), values, null, null, null, null);

        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }

        cursor.close();

        return ids;
    }

    private List<Item> queryItems(StringBuilder where) {
        ArrayList<Item> items = new ArrayList<>();

        // A null condition returns an empty list without querying.
        if (where != null) {
            Cursor cursor = database.query(true, tableName, columns, where.toString(), null, null, null, null, null);

            // The three time-column indexes are looked up once before the loop; the other columns
            // are looked up by name on every row.
            int rankIndex = cursor.getColumnIndexOrThrow("iScanTime");
            int versionIndex = cursor.getColumnIndexOrThrow("iItemModifyTime");
            int revisionIndex = cursor.getColumnIndexOrThrow("iUserModifyTime");

            while (cursor.moveToNext()) {
                long itemId = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
                String hash = cursor.getString(cursor.getColumnIndexOrThrow("vcItemHashId"));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryId"));
                int quantity = cursor.getInt(cursor.getColumnIndexOrThrow("iVersionNumber"));
                int pending = cursor.getInt(cursor.getColumnIndexOrThrow("bCreator"));
                int pinned = cursor.getInt(cursor.getColumnIndexOrThrow("bClaimed"));

                String url = cursor.getString(cursor.getColumnIndexOrThrow("tPersonalNote"));
                int position = cursor.getInt(cursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
                int inTransaction = cursor.getInt(cursor.getColumnIndexOrThrow("bInTransaction"));
                TransactionType transactionType = TransactionType.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("tiTransactionType")));

                String shareCode = cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode"));

                int clearanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("ClearanceLevel"));

                int rank = cursor.getInt(rankIndex);
                int version = cursor.getInt(versionIndex);
                int revision = cursor.getInt(revisionIndex);

                // Arguments follow the order insert uses, so each column goes back to the getter
                // it was written from.
                items.add(new Item(itemId, hash, timestamp, quantity, pending, pinned, url, position, inTransaction,
                    transactionType, shareCode, clearanceLevel, rank, version, revision));
            }

            cursor.close();
        }

        return items;
    }

    private Long findFreeBarcodeId() {
        // Look for the first gap in the reserved id range 9300 - 9999
        String query = SQLiteQueryBuilder.buildQueryString(
                false,
                tableName,
                new String[]{"biBarcodeId"},
                "biBarcodeId >= 9300 AND biBarcodeId <= 9999",

                null,
                null,
                null,
                null
        );

        Cursor cursor = briteDatabase.query(query);
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("biBarcodeId");

        // Starting from 9299, the walk stops at the first id more than one above the previous, so
        // ids 9300, 9301, 9303 give 9302. With no rows the result is 9300; with all 700 ids taken,
        // prevValue ends at 9999 and null is returned. The gap test expects rows in ascending id
        // order.
        long prevValue = 9299;
        while (cursor.moveToNext()) {
            long value = cursor.getLong(columnIndexOrThrow);
            if (value - prevValue > 1) {
                break;
            }
            prevValue = value;
        }
        cursor.close();

        long freeId = prevValue + 1;
        if (freeId > 9999) {
            Logger.debug("There where no free sync ids left");
            return null;
        }

        Logger.debug("Free item Id: " + freeId);
        return freeId;
    }
}
