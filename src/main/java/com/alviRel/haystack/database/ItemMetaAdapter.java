/*
 * Stores per-barcode metadata (claim progress, a hidden flag and a last-used time) in tblItemMeta,
 * one row per barcode keyed by biBarcodeId. The single-field setters go through replaceRow, which
 * writes a whole row while carrying over the stored values of the other columns, whereas
 * completeEmailClaim updates in place and only from the EMAIL state. Writes go through
 * BriteDatabase, so queries watching tblItemMeta re-run.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.ClaimProgress;
import com.alviRel.haystack.model.ItemMetaData;
import com.alviRel.haystack.utils.ArrayUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

class ItemMetaAdapter extends TableAdapter<ItemMetaData> {

    /**
     * Statement from SQL.addColumnSql for the biLastUsedTime column, declared with the same type
     * and default as in createSql.
     */
    static String lastUsedColumn = SQL.addColumnSql("tblItemMeta", "biLastUsedTime", "INTEGER not null DEFAULT 0");


    ItemMetaAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super("tblItemMeta", "biBarcodeId", database, briteDatabase);
        tag = "ItemMetaAdapter";
        columns = new String[]{"biBarcodeId", "tiClaimProgress", "tiHidden", "biLastUsedTime"};

        createSql = "create table " + tableName + "(" +
                "biBarcodeId INTEGER primary key, " +
                "tiClaimProgress INTEGER not null DEFAULT 0, " +
                "tiHidden INTEGER not null DEFAULT 0, " +
                "biLastUsedTime INTEGER not null DEFAULT 0, " +
                SQL.foreignKeySql("biBarcodeId", "tblBarcodes", "biBarcodeId") +
                ");";

        addColumn("create index indexTblItemMetaBarcodeId on " + tableName + " (biBarcodeId)");
    }

    /**
     * Inserts or replaces the row for the item, taking the given values and keeping the stored values of all other
     * columns.
     */
    private void replaceRow(long itemMetaId, Map<String, Object> overrideValues) {

        // The key and overridden columns bind a ? placeholder; every other column reads its
        // current value through a subselect bound to the same id. For example, setHidden(7, true)
        // yields VALUES (?, (SELECT tiClaimProgress ... =?), ?, (SELECT biLastUsedTime ... =?))
        // with arguments 7, 7, 1, 7. When no row exists yet the subselects give NULL, and SQLite's
        // REPLACE conflict handling substitutes the column default 0 for NULL in a NOT NULL
        // column.
        String[] rowDefaultValues = new String[columns.length];
        Object[] rowOverrideValues = new Object[columns.length];
        for (int i = 0, columnsLength = columns.length; i < columnsLength; i++) {
            String columnName = columns[i];
            if (keyColumn.equals(columnName)) {
                rowDefaultValues[i] = "?";
                rowOverrideValues[i] = itemMetaId;
            } else if (overrideValues.containsKey(columnName)) {
                rowDefaultValues[i] = "?";
                rowOverrideValues[i] = overrideValues.get(columnName);
            } else {
                rowDefaultValues[i] = "(SELECT " + columnName + " FROM " + tableName + " WHERE " + keyColumn + "=?)";
                rowOverrideValues[i] = itemMetaId;
            }
        }

        String SQL = "INSERT OR REPLACE INTO " + tableName + " (" + ArrayUtils.join(",", columns) + ") VALUES " +
                "(" + ArrayUtils.join(",", rowDefaultValues) + ")";

        // executeAndTrigger notifies sqlbrite queries watching tblItemMeta after the statement
        // runs.
        briteDatabase.executeAndTrigger(tableName, SQL, rowOverrideValues);
    }

    @Override
    public ItemMetaData insert(ItemMetaData ItemMetaData) {
        // Rows of this table are written through replaceRow and update instead.
        throw new UnsupportedOperationException("Not implemented");
    }

    void deleteByBarcodeIds(Collection<Long> barcodeIds) {
        StringBuilder where = SQL.longInClause("biBarcodeId", barcodeIds);
        briteDatabase.delete(tableName, where.toString());
    }

    void completeEmailClaim(long itemId) {
        ContentValues contentValues = new ContentValues();
        // Progress is stored as the enum ordinal, so reordering ClaimProgress constants changes
        // the meaning of stored rows.
        contentValues.put("tiClaimProgress", ClaimProgress.DONE.ordinal());
        // The state condition makes this a transition: a row not in EMAIL, or no row at all, is
        // left unchanged.
        String where = String.format(Locale.US, "biBarcodeId = %d AND tiClaimProgress = %d", itemId, ClaimProgress.EMAIL.ordinal()
        );
        briteDatabase.update(tableName, contentValues, where);
    }

    void setClaimProgress(long barcodeId, ClaimProgress state) {
        replaceRow(barcodeId, Collections.<String, Object>singletonMap("tiClaimProgress", state.ordinal()));
    }

    void setHidden(long barcodeId, boolean hidden) {
        replaceRow(barcodeId, Collections.<String, Object>singletonMap("tiHidden", (hidden ? 1 : 0)));
    }

    void setLastUsedTime(long barcodeId, long timestamp) {
        replaceRow(barcodeId, Collections.<String, Object>singletonMap("biLastUsedTime", timestamp));
    }

}
