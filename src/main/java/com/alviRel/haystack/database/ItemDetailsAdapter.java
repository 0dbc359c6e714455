/*
 * Loads every detail field shown for one item by joining its barcode detail values with their
 * category column settings, column definitions and column sections. The query re-runs whenever
 * tblBarcodeDetails changes through the BriteDatabase. CursorToItemDetail turns each result row
 * into an ItemDetailsFull, so every emission is a fresh list built from the current rows.
 */
package com.alviRel.haystack.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.ItemDetailsFull;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func1;

class ItemDetailsAdapter {

    private final BriteDatabase database;

    /**
     * Only this table is watched, so edits to sections, columns or category columns alone do not
     * make observeItemDetails emit again.
     */
    private final static Set<String> watchedTables = SetsKt.setOf("tblBarcodeDetails");

    ItemDetailsAdapter(BriteDatabase database) {
        this.database = database;
    }


    /**
     * Rows come grouped by section in ascending iSectionOrder and, within a section, by descending
     * iOrder; for example rows (section 2, order 3), (section 1, order 3) and (section 1, order 5)
     * are emitted as (1,5), (1,3), (2,3).
     */
    Observable<List<ItemDetailsFull>> observeItemDetails(long itemId) {

        // Each selected column is aliased as table_column so names stay unique across the join,
        // and CursorToItemDetail looks them up by these aliases, so renaming one means changing
        // both places; the inner joins drop any detail whose category column, column or section
        // row is missing.
        return database.createQuery(watchedTables, "SELECT " +
                "tblColumnSections.biColumnSectionId AS tblColumnSections_biColumnSectionId, " +
                "tblColumnSections.iSectionOrder AS tblColumnSections_iSectionOrder, " +
                "tblColumnSections.vcSectionName AS tblColumnSections_vcSectionName, " +
                "tblColumns.vcColumnName AS tblColumns_vcColumnName, " +
                "tblColumns.vcColumnType AS tblColumns_vcColumnType, " +
                "tblColumns.vcIconPath AS tblColumns_vcIconPath, " +
                "tblColumns.bIconWasDownloaded AS tblColumns_bIconWasDownloaded, " +
                "tblColumns.vcColumnDescription AS tblColumns_vcColumnDescription, " +
                "tblCategoryColumns.bIsNollable AS tblCategoryColumns_bIsNollable, " +
                "tblCategoryColumns.bIsHidden AS tblCategoryColumns_bIsHidden, " +
                "tblCategoryColumns.vcColumnMarkup AS tblCategoryColumns_vcColumnMarkup, " +
                "tblCategoryColumns.iOrder AS tblCategoryColumns_iOrder, " +
                "tblCategoryColumns.vcColumnTitle AS tblCategoryColumns_vcColumnTitle, " +
                "tblCategoryColumns.vcColumnLabel AS tblCategoryColumns_vcColumnLabel, " +
                "tblCategoryColumns.bDuplicate AS tblCategoryColumns_bDuplicate, " +
                "tblCategoryColumns.vcContactRole AS tblCategoryColumns_vcContactRole, " +
                "tblBarcodeDetails.tValue AS tblBarcodeDetails_tValue, " +
                "tblBarcodeDetails.tCosmeticValue AS tblBarcodeDetails_tCosmeticValue, " +
                "tblBarcodeDetails.bImageWasDownloaded AS tblBarcodeDetails_bImageWasDownloaded, " +
                "tblCategoryColumns.biCategoryColumnsId AS tblCategoryColumns_biCategoryColumnsId " +

                "FROM tblColumnSections INNER JOIN " +
                "tblCategoryColumns ON tblColumnSections.biColumnSectionId = " +
                "tblCategoryColumns.biColumnSectionId" +
                " INNER JOIN tblColumns" +
                " ON tblCategoryColumns.biColumnId = " +
                "tblColumns.biColumnId" +
                " INNER JOIN tblBarcodeDetails" +
                " ON tblCategoryColumns.biCategoryColumnsId = " +
                "tblBarcodeDetails.biCategoryColumnsId" +
                " WHERE tblBarcodeDetails.biBarcodeId = " + itemId +
                " ORDER BY tblColumnSections.iSectionOrder ASC, " +
                "tblCategoryColumns.iOrder DESC"
        ).mapToList(new CursorToItemDetail());
    }



    /**
     * Maps one joined row to an ItemDetailsFull; the arguments are positional, so their order must
     * match the ItemDetailsFull constructor.
     */
    private static class CursorToItemDetail implements Func1<Cursor, ItemDetailsFull> {

        @Override
        public ItemDetailsFull call(Cursor cursor) {

            // Each flag is true only when the stored integer is exactly 1, so 0 or any other value
            // reads as false; the category column id is read last as a long.
            return new ItemDetailsFull(
                    cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnType")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcIconPath")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblColumns_bIconWasDownloaded")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bIsNollable")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bIsHidden")) == 1,
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnMarkup")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_iOrder")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnTitle")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnLabel")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnDescription")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bDuplicate")) == 1,
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcContactRole")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblBarcodeDetails_tValue")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblBarcodeDetails_tCosmeticValue")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tblBarcodeDetails_bImageWasDownloaded")) == 1,
                    cursor.getLong(cursor.getColumnIndexOrThrow("tblCategoryColumns_biCategoryColumnsId"))
            );
        }
    }
}
