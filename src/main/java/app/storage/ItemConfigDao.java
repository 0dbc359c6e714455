/*
 * Reads and writes per-item configuration rows in tblItemConfigs, keyed by barcode id. Both watch
 * methods left-join tblBarcodes to tblItemConfigs, keep only barcodes whose bCreator flag is
 * nonzero, and turn each row into a CardConfig through one shared cursor mapper. sqlbrite re-runs
 * these queries when either table in observedTables is written through BriteDatabase. insert
 * writes through that same BriteDatabase, so its changes reach the watchers.
 */
package app.storage;

import app.model.CardConfig;

import app.util2.CollectionUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.squareup.sqlbrite.BriteDatabase;
import rx.functions.Func1;
import rx.Observable;

class ItemConfigDao extends KeyedTableAdapter<CardConfig> {

    /**
     * BriteDatabase notifies by table name, so both joined tables are listed; a write to either
     * one re-runs the watch queries.
     */
    private static final Set<String> observedTables = CollectionUtils.setOf("tblBarcodes", "tblItemConfigs");

    /**
     * Maps one joined row to a CardConfig. The three flag columns are stored as integers, and any
     * nonzero value reads as true.
     */
    private final Func1<Cursor, CardConfig> cursorMapper = new Func1<Cursor, CardConfig>() {
        @Override
        public CardConfig call(Cursor cursor) {
            return new CardConfig(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bIsPremium")) != 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bIsEmailSignatureActive")) != 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bHasCreatedEmailSignature")) != 0
            );
        }
    };

    ItemConfigDao(SQLiteDatabase database, BriteDatabase dbHelper) {
        super("tblItemConfigs", "biBarcodeId", database, dbHelper);
    }

    Observable<CardConfig> watchConfig(long itemId) {
        final String query = SqlUtils.select(
                "tblBarcodes.biBarcodeId",
                "biCompanyId",
                "bIsPremium",
                "bIsEmailSignatureActive",
                "bHasCreatedEmailSignature"
        ).from("tblBarcodes LEFT OUTER JOIN " + tableName + " ON (" +
                "tblBarcodes.biBarcodeId=" + tableName + ".biBarcodeId)"
        ).where("tblBarcodes.bCreator!=0 AND tblBarcodes.biBarcodeId=?")
                .toString();

        // mapToOneOrDefault emits null when no creator barcode has this id. distinctUntilChanged
        // drops results that compare equal to the previous one, so table writes that leave this
        // item as it was are not passed on.
        return dbHelper.createQuery(observedTables, query, Long.toString(itemId))
                .mapToOneOrDefault(cursorMapper, null).distinctUntilChanged();
    }

    Observable<Map<Long, CardConfig>> watchAllConfigs() {
        final String query = SqlUtils.select(
                "tblBarcodes.biBarcodeId",
                "biCompanyId",
                "bIsPremium",
                "bIsEmailSignatureActive",
                "bHasCreatedEmailSignature"
        ).from("tblBarcodes LEFT OUTER JOIN " + tableName + " ON (" +
                "tblBarcodes.biBarcodeId=" + tableName + ".biBarcodeId)"
        ).where("tblBarcodes.bCreator!=0").toString();

        return dbHelper.createQuery(observedTables, query)
                .mapToList(cursorMapper)
                .map(new Func1<List<CardConfig>, Map<Long, CardConfig>>() {
                    @Override
                    public Map<Long, CardConfig> call(List<CardConfig> itemConfigs) {
                        // Keyed by item id, so if two rows share an id the later one wins. The map
                        // is wrapped unmodifiable before it is emitted.
                        final Map<Long, CardConfig> result = new HashMap<>();
                        for (CardConfig config : itemConfigs) {
                            result.put(config.getItemId(), config);
                        }
                        return Collections.unmodifiableMap(result);
                    }
                }).distinctUntilChanged();
    }

    @Override
    public CardConfig insert(CardConfig row) {
        ContentValues values = new ContentValues();
        values.put("biBarcodeId", row.getItemId());
        values.put("biCompanyId", row.getCompanyId());
        values.put("bIsPremium", row.isPremium());
        values.put("bIsEmailSignatureActive", row.isEmailSignatureActive());
        values.put("bHasCreatedEmailSignature", row.getHasCreatedEmailSignature());
        // The 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row with the same barcode id is
        // replaced instead of the insert failing.
        dbHelper.insert(tableName, values, 5);
        return row;
    }
}
