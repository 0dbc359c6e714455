/*
 * Stores pending company shares as one row per (company, barcode) pair and converts between those
 * rows and CompanyShare objects. The constructor sets the column list and create statement that
 * the inherited schema accessors return. insert expands a share into rows, getAllShares folds rows
 * back into one share per company, and removeShares deletes a share's pairs. Because of the UNIQUE
 * (biCompanyId, biBarcodeId) constraint, re-inserting the same pair replaces the old row instead
 * of adding a second one.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.CompanyShare;

import java.util.ArrayList;
import java.util.List;

class PendingCompanySharesAdapter extends TableAdapter<CompanyShare> {

    PendingCompanySharesAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super(
                "tblPendingCompanyShares",
                "biCompanyShareId",
                database,
                briteDatabase);

        columns = new String[] {
                "biCompanyShareId",
                "biCompanyId",
                "biBarcodeId",
                "biShareTime"
        };

        createSql = "CREATE TABLE " + tableName + "(\n" +
                "biCompanyShareId INTEGER NOT NULL" +
                "\n,biCompanyId INTEGER NOT NULL" +
                ",\nbiBarcodeId INTEGER NOT NULL" +
                ",\nbiShareTime INTEGER NOT NULL" +
                ",\nPRIMARY KEY("+ keyColumn +")" +
                ",\nUNIQUE (biCompanyId, biBarcodeId)\n);";
    }

    /**
     * Deletes only the rows of the share's company whose barcode is in getMemberIds; an empty
     * member list runs no delete at all.
     */
    void removeShares(CompanyShare share) {
        List<Long> memberIds = share.getMemberIds();

        // Delete in chunks to stay below SQLite's bound variable limit
        for (int i = 0; i < memberIds.size(); i += 900) {
            // Example: 2000 ids give chunks of 900, 900 and 200, so three deletes binding 901, 901
            // and 201 arguments, each under the 999 limit that SQL.placeholders checks.
            List<Long> subList = memberIds.subList(i, Math.min(i + 900, memberIds.size()));
            String[] args = new String[subList.size() + 1];

            // The first argument binds the company id, the rest bind the barcode ids
            args[0] = Long.toString(share.getCompanyId());

            for (int j = 0; j < subList.size(); j++) {
                args[j + 1] = Long.toString(subList.get(j));
            }

             // The placeholder count equals the subList size, so args (the company id plus one per
             // barcode) line up one-to-one with the question marks.
             String where = "biCompanyId=? AND biBarcodeId in ("+ SQL.placeholders(subList.size()) +")";

            briteDatabase.delete(tableName, where, args);
        }
    }

    /**
     * Reads every row ordered by company so each company's rows are contiguous, then groups them
     * in one pass.
     */
    public List<CompanyShare> getAllShares() {
        String query = SQL.select(columns).table(tableName).orderBy("biCompanyId").toString();

        Cursor cursor = briteDatabase.query(query);

        List<CompanyShare> shares = new ArrayList<>();

        // Zero means no group has started yet; the first row just opens a group.
        long previousCompanyId = 0;
        long shareTime = 0;
        List<Long> barcodeIds = new ArrayList<>();

        while (cursor.moveToNext()) {
            long companyId =
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId"));

            // A change of company closes the previous group: it becomes one CompanyShare with the
            // barcodes collected so far and the latest share time among them.
            if (companyId != previousCompanyId && previousCompanyId != 0) {
                shares.add(new CompanyShare(previousCompanyId, shareTime, barcodeIds));
                barcodeIds.clear();
                shareTime = 0;
            }

            // The group's time is the maximum biShareTime of its rows. Example: rows (3, barcode
            // 10, time 100), (3, 11, 250), (7, 12, 90) yield company 3 with [10, 11] at 250 and
            // company 7 with [12] at 90.
            shareTime = Math.max(shareTime,
                    cursor.getLong(cursor.getColumnIndexOrThrow("biShareTime")));
            barcodeIds.add(cursor.getLong(
                    cursor.getColumnIndexOrThrow("biBarcodeId")));

            previousCompanyId = companyId;
        }

        // The loop flushes a group only when the next company starts, so the last group is added
        // here; an empty table leaves previousCompanyId at zero and returns an empty list.
        if (previousCompanyId != 0) {
            shares.add(new CompanyShare(previousCompanyId, shareTime, barcodeIds));
        }

        cursor.close();

        return shares;
    }

    @Override
    public CompanyShare insert(CompanyShare companyShare) {
        // All member rows go in one transaction: markSuccessful is reached only if every insert
        // succeeded, and end in finally rolls back otherwise.
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            for (long barcodeId : companyShare.getMemberIds()) {
                ContentValues cv = new ContentValues();
                cv.put("biCompanyId", companyShare.getCompanyId());
                cv.put("biBarcodeId", barcodeId);
                cv.put("biShareTime", companyShare.getShareholderId());

                // CONFLICT_REPLACE overwrites an existing row for the same company and barcode
                // instead of failing.
                briteDatabase.insert(tableName, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        // Returns the argument unchanged; no generated id is written back to it.
        return companyShare;
    }
}
