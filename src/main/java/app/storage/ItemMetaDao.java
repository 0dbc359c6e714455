/*
 * Keeps per-barcode state in tblItemMeta: claim progress, a hidden flag and a last-used time, one
 * row per barcode id with a foreign key to tblBarcodes. Each setter changes one column through
 * upsertFields. upsertFields rewrites the whole row with INSERT OR REPLACE and copies the other
 * columns from the stored row, so a setter works whether or not the row exists yet. Writes go
 * through BriteDatabase, so queries watching tblItemMeta, such as those in ItemListDao, re-run
 * after them.
 */
package app.storage;

import app.model.CardVerificationState;
import app.model.SyncStatusHolder;

import app.util2.Strings;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import com.squareup.sqlbrite.BriteDatabase;

class ItemMetaDao extends KeyedTableAdapter<SyncStatusHolder> {

    /**
     * SQL from SqlUtils.addColumnSql for adding biLastUsedTime to tblItemMeta, with the same type
     * and default that createSql gives it.
     */
    static String lastUsedTimeColumnSql = SqlUtils.addColumnSql("tblItemMeta",
            "biLastUsedTime", "INTEGER not null DEFAULT 0");

    ItemMetaDao(SQLiteDatabase database, BriteDatabase dbHelper) {
        super("tblItemMeta", "biBarcodeId", database, dbHelper);

        tag = "ItemMetaAdapter";
        columns = new String[] {
                "biBarcodeId", "tiClaimProgress",
                "tiHidden", "biLastUsedTime"
        };

        createSql = "create table " + tableName + "(biBarcodeId"
                + " INTEGER primary key, tiClaimProgress"
                + " INTEGER not null DEFAULT 0, tiHidden"
                + " INTEGER not null DEFAULT 0, biLastUsedTime"
                + " INTEGER not null DEFAULT 0, "
                + SqlUtils.foreignKeySql("biBarcodeId",
                "tblBarcodes", "biBarcodeId")
                + ");";
        addIndexStatement("create index indexTblItemMetaBarcodeId on " + tableName + " (biBarcodeId)");
    }

    /**
     * Example: setHidden(7, true) builds VALUES (?, (SELECT tiClaimProgress FROM tblItemMeta WHERE
     * biBarcodeId=?), ?, (SELECT biLastUsedTime ... =?)) with arguments 7, 7, 1, 7. Arguments are
     * added in column order because each subselect also holds a ? that needs the id in its
     * position. When no row exists the subselects give NULL. SQLite's REPLACE resolution then puts
     * the column default 0 in place of that NULL for these NOT NULL columns.
     */
    private void upsertFields(long id, Map<String, Object> fields) {
        final String[] selectFields = new String[columns.length];
        final Object[] newValues = new Object[columns.length];

        for(int i = 0; i < columns.length; i++) {
            if(idColumn.equals(columns[i])) {
                // Using the barcode id as the primary key, select the incoming value directly.
                selectFields[i] = "?";
                newValues[i] = id;

                continue;
            }

            if(fields.containsKey(columns[i])) {
                // Use the incoming value directly.
                selectFields[i] = "?";
                newValues[i] = fields.get(columns[i]);
                continue;
            }

            // Value not specified, select previously saved value instead.
            selectFields[i] = "(SELECT " + columns[i] + " FROM " + tableName + " WHERE " + idColumn + "=?" + ")";
            newValues[i] = id;
        }

        final String cmd = "INSERT OR REPLACE INTO " + tableName + " ("
                + Strings.join(",", columns) + ") VALUES (" + Strings.join(",", selectFields) + ")";

        // executeAndTrigger runs the statement and notifies watchers of tblItemMeta.
        dbHelper.executeAndTrigger(tableName, cmd, newValues);
    }

    /**
     * Removes the meta rows for all given barcode ids in one delete, through BriteDatabase, so
     * watchers of the table are notified when rows go.
     */
    void deleteByBarcodeIds(Collection<Long> ids) {
        final StringBuilder whereClause = SqlUtils.inClause("biBarcodeId", ids);
        dbHelper.delete(tableName, whereClause.toString());
    }

    @Override
    public SyncStatusHolder insert(SyncStatusHolder row) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Stores the state's ordinal, which ItemListDao reads back through
     * CardVerificationState.fromOrdinal. Reordering the enum therefore changes the meaning of rows
     * already stored.
     */
    void setClaimProgress(long itemId, CardVerificationState state) {
        upsertFields(itemId, Collections.singletonMap("tiClaimProgress", state.ordinal()));
    }

    void setHidden(long itemId, boolean hidden) {
        upsertFields(itemId, Collections.singletonMap("tiHidden", hidden ? 1 : 0));
    }

    void setLastUsedTime(long itemId, long timestamp) {
        upsertFields(itemId, Collections.singletonMap("biLastUsedTime", timestamp));
    }

    /**
     * Moves claim progress to DONE only when it is currently EMAIL. For any other state, or when
     * the item has no meta row, the update matches no row and nothing changes.
     */
    void completeEmailClaim(long itemId) {
        final ContentValues values = new ContentValues();
        values.put("tiClaimProgress", CardVerificationState.DONE.ordinal());

        // Also ensure claim progress was previously in EMAIL state
        final String whereClause = String.format(Locale.US, "biBarcodeId = %d AND tiClaimProgress = %d",
                itemId, CardVerificationState.EMAIL.ordinal());

        dbHelper.update(tableName, values, whereClause);
    }
}
