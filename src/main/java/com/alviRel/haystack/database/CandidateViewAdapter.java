/*
 * Reads CandidateItem objects with a single SQL query that joins tblBarcodes to tblBarcodeDetails
 * and, optionally, to tblScans. buildCandidateQuery pivots detail rows into one row per barcode by
 * taking the max tValue for each fixed biCategoryColumnsId. readCandidate reads that row by
 * position for the first six columns and by alias for the two image columns. The two public
 * lookups differ only in the WHERE condition they pass in.
 */
package com.alviRel.haystack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.TransactionType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CandidateViewAdapter {

    final SQLiteDatabase database;

    public CandidateViewAdapter(SQLiteDatabase database) {
        this.database = database;
    }

    private String buildCandidateQuery(String where) {
        // Each max(case ...) yields the tValue of the detail row with that column id, or null if
        // there is none, and grouping on biBarcodeId collapses the joined rows to one per barcode.
        // The inner join drops barcodes with no details, while the left join keeps barcodes
        // without a scan, with null images.
        String select =
            "SELECT tblBarcodes.biBarcodeId, tblBarcodes.vcItemHashId, "
            + "max (case when tblBarcodeDetails.biCategoryColumnsId=9010 then tblBarcodeDetails.tValue end), "
            + "max (case when tblBarcodeDetails.biCategoryColumnsId=9004 then tblBarcodeDetails.tValue end),"
            + "max (case when tblBarcodeDetails.biCategoryColumnsId=9012 then tblBarcodeDetails.tValue end), "
            + "max (case when tblBarcodeDetails.biCategoryColumnsId=9008 then tblBarcodeDetails.tValue end), "
            + "tblScans.tFrontImage as tFrontImage,"
            + "tblScans.tBackImage as tBackImage "
            + "FROM tblBarcodes inner join tblBarcodeDetails on tblBarcodes.biBarcodeId = tblBarcodeDetails.biBarcodeId "
            + "LEFT OUTER JOIN tblScans USING (biBarcodeId)";

        // An empty or null condition leaves the query unfiltered.
        if (!TextUtils.isEmpty(where)) {
            select += " WHERE " + where;
        }
        select += " GROUP BY tblBarcodes.biBarcodeId";

        return select;
    }

    private CandidateItem readCandidate(Cursor cursor) {
        CandidateItem.Builder builder = new CandidateItem.Builder();
        // Positions 0 to 5 follow the select list, so reordering the select means changing these
        // indexes too.
        builder.setItemId(cursor.getLong(0));
        builder.setSourceId(cursor.getString(1));
        builder.setConfirmedEmail(cursor.getString(2));
        builder.setVCard(cursor.getString(3));
        builder.setLanguage(cursor.getString(4));
        builder.setSource(cursor.getString(5));

        // Front and back image of the scan
        String tFrontImage = cursor.getString(cursor.getColumnIndexOrThrow("tFrontImage"));
        String tBackImage = cursor.getString(cursor.getColumnIndexOrThrow("tBackImage"));

        // Non-null images are collected in a HashSet, so equal front and back values appear once
        // and the array order is not fixed.
        Set<String> languages = new HashSet<>();

        // Add if present
        if (tFrontImage != null) {
            languages.add(tFrontImage);
        }
        if (tBackImage != null) {
            languages.add(tBackImage);
        }

        builder.setLanguages(languages.toArray(new String[languages.size()]));

        return builder.build();
    }

    public CandidateItem getCandidate(long itemId) {
        CandidateItem item = null;

        String where = "tblBarcodes.biBarcodeId=" + itemId;

        Cursor cursor = database.rawQuery(buildCandidateQuery(where), null);

        // Returns null when the id has no row, which includes ids with no detail rows.
        if (cursor.moveToFirst()) {
            item = readCandidate(cursor);
        }

        cursor.close();

        return item;
    }

    public List<CandidateItem> getCandidatesByTransactionType(TransactionType transactionType) {
        String where = "tblBarcodes.tiTransactionType is " + transactionType.getCode();

        Cursor cursor = database.rawQuery(buildCandidateQuery(where), null);

        List<CandidateItem> candidates = new ArrayList<>();

        while (cursor.moveToNext()) {
            candidates.add(readCandidate(cursor));
        }

        cursor.close();

        return candidates;
    }
}
