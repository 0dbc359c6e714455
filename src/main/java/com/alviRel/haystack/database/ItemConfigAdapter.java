/*
 * Reads and writes per-item card settings kept in tblItemConfigs, joined against tblBarcodes. Two
 * reactive queries, one for a single item and one for all items, re-run through SqlBrite when
 * either table changes, and each maps rows to CardConfig with the shared cardMapper. upsert writes
 * a row through the same BriteDatabase, which in turn makes those queries emit again.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.CardConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func1;

class ItemConfigAdapter extends TableAdapter<CardConfig> {

    /**
     * Both tables take part in the join, so a change to either one must re-run the queries.
     */
    private final static Set<String> watchedTables = SetsKt.setOf("tblBarcodes", "tblItemConfigs");

    ItemConfigAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super("tblItemConfigs", "biBarcodeId", database, briteDatabase);
    }

    Observable<CardConfig> observeConfig(long itemId) {
        // The LEFT OUTER JOIN keeps barcodes that have no config row, and for those the config
        // columns come back NULL; only barcodes with a nonzero bCreator are included.
        final String sql = SQL.select("tblBarcodes.biBarcodeId", "biCompanyId", "bIsPremium","bIsEmailSignatureActive", "bHasCreatedEmailSignature")
                .from("tblBarcodes LEFT OUTER JOIN " + tableName + " ON (tblBarcodes.biBarcodeId=" + tableName + ".biBarcodeId)")
                .where("tblBarcodes.bCreator!=0 AND tblBarcodes.biBarcodeId=?")
                .toString();

        // Emits null when no barcode matches the id or its bCreator is zero; distinctUntilChanged
        // drops results equal to the previous one, since any write to either table re-runs the
        // query.
        return briteDatabase.createQuery(watchedTables ,sql, Long.toString(itemId))
                .mapToOneOrDefault(cardMapper, null)
                .distinctUntilChanged();
    }

    Observable<Map<Long, CardConfig>> observeAll() {
        final String sql = SQL.select("tblBarcodes.biBarcodeId", "biCompanyId", "bIsPremium", "bIsEmailSignatureActive" ,"bHasCreatedEmailSignature")
                .from("tblBarcodes LEFT OUTER JOIN " + tableName + " ON (tblBarcodes.biBarcodeId=" + tableName + ".biBarcodeId)")
                .where("tblBarcodes.bCreator!=0")
                .toString();

        return briteDatabase.createQuery(watchedTables, sql)
                .mapToList(cardMapper)
                .map(new Func1<List<CardConfig>, Map<Long, CardConfig>>() {
                    @Override
                    public Map<Long, CardConfig> call(List<CardConfig> companies) {
                        Map<Long, CardConfig> map = new HashMap<>();
                        // Keys the map by item id, so if two rows share an id, the later one in
                        // cursor order replaces the earlier.
                        for(CardConfig config: companies) {
                            map.put(config.getItemId(), config);
                        }

                        return map;
                    }
                })
                .distinctUntilChanged();
    }

    @Override
    public CardConfig upsert(CardConfig config) {

        ContentValues values = new ContentValues();
        values.put("biBarcodeId", config.getItemId());
        values.put("biCompanyId", config.getCompanyId());
        values.put("bIsPremium", config.isPremium());
        values.put("bIsEmailSignatureActive", config.isEmailSignatureActive());
        values.put("bHasCreatedEmailSignature", config.hasCreatedEmailSignature());

        // CONFLICT_REPLACE overwrites any existing row with the same biBarcodeId primary key; the
        // boolean flags are stored as integers and read back by cardMapper as nonzero tests.
        briteDatabase.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return config;
    }


    private final Func1<Cursor, CardConfig> cardMapper = new Func1<Cursor, CardConfig>() {
        @Override
        public CardConfig call(Cursor cursor) {
            return new CardConfig(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bIsPremium")) != 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bIsEmailSignatureActive")) != 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bHasCreatedEmailSignature")) != 0);

        }
    };
}
