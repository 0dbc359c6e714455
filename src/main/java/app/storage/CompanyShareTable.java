package app.storage;

import static app.storage.StorageConstants.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.model.CompanyShare;
import com.squareup.sqlbrite.BriteDatabase;

/**
 * Saves links to the companies requested to add shared items to.
 */
class CompanyShareTable extends KeyedTableAdapter<CompanyShare> {

    CompanyShareTable(SQLiteDatabase database, BriteDatabase dbHelper) {
        super(TBL_PENDING_COMPANY_SHARES, TBL_PENDING_COMPANY_SHARES_ID, database, dbHelper);
        columns = new String[]{
                TBL_PENDING_COMPANY_SHARES_ID,
                TBL_PENDING_COMPANY_SHARES_COMPANY_ID,
                TBL_PENDING_COMPANY_SHARES_BARCODE_ID,
                TBL_PENDING_COMPANY_SHARES_TIME
        };
        // The UNIQUE pair (company, barcode) makes the CONFLICT_REPLACE inserts below replace an
        // earlier row for the same pair, taking the newer time.
        createSql = "CREATE TABLE " + tableName + "(\n" +
                TBL_PENDING_COMPANY_SHARES_ID + " INTEGER NOT NULL\n" +
                "," + TBL_PENDING_COMPANY_SHARES_COMPANY_ID + " INTEGER NOT NULL,\n" +
                TBL_PENDING_COMPANY_SHARES_BARCODE_ID + " INTEGER NOT NULL,\n" +
                TBL_PENDING_COMPANY_SHARES_TIME + " INTEGER NOT NULL,\n" +
                "PRIMARY KEY(" + idColumn + "),\n" +
                "UNIQUE (" + TBL_PENDING_COMPANY_SHARES_COMPANY_ID + ", " + TBL_PENDING_COMPANY_SHARES_BARCODE_ID + ")\n" +
                ");";
    }

    /**
     * Removes the values saved in pending shares.
     *
     * @param pendingCompanyShare the pending share being deleted.
     */
    void deleteBarcodes(CompanyShare pendingCompanyShare) {
        List<Long> itemIds = pendingCompanyShare.getSharedItemIds();
        // Only 999 host variables are allowed
        for (int i = 0; i < itemIds.size(); i += 900) {
            // Each statement binds one company id plus at most 900 item ids, so 901 parameters,
            // under the 999 limit. For example, 2000 ids run three deletes of 900, 900 and 200. An
            // empty id list runs none.
            List<Long> sub = itemIds.subList(i, Math.min(i + 900, itemIds.size()));
            String[] ids = new String[sub.size() + 1];
            ids[0] = Long.toString(pendingCompanyShare.getCompanyId());
            for (int j = 0; j < sub.size(); j++) {
                ids[j + 1] = Long.toString(sub.get(j));
            }
            dbHelper.delete(tableName,
                    TBL_PENDING_COMPANY_SHARES_COMPANY_ID + "=? AND " + TBL_PENDING_COMPANY_SHARES_BARCODE_ID + " in (" + SqlUtils.placeholders(sub.size()) + ")", ids);
        }
    }

    /**
     * Reads all companies which currently have pending items to be sent.
     */
    public List<CompanyShare> readAll() {
        // Sorting by company id keeps each company's rows next to each other, which the grouping
        // loop below relies on.
        String sql = SqlUtils.select(columns).from(tableName).orderBy(TBL_PENDING_COMPANY_SHARES_COMPANY_ID).toString();
        Cursor cursor = dbHelper.query(sql);
        List<CompanyShare> pendingCompanies = new ArrayList<>();

        List<Long> itemIds = new ArrayList<>();
        // A company id of 0 marks that no company has been started yet, so a change away from 0
        // does not emit an entry.
        long currentCompanyId = 0;
        long shareTime = 0;
        while (cursor.moveToNext()) {
            long companyId = cursor.getLong(cursor.getColumnIndexOrThrow(TBL_PENDING_COMPANY_SHARES_COMPANY_ID));

            // Add a new company if we have an id and the id changed from previous rows.
            if (companyId != currentCompanyId && currentCompanyId != 0) {
                // The company just finished is emitted when the id changes. The last company is
                // only emitted after the loop.
                pendingCompanies.add(new CompanyShare(currentCompanyId, shareTime, itemIds));
                itemIds.clear();
                shareTime = 0;
            }

            // Get the most recent time from the company's rows.
            shareTime = Math.max(shareTime, cursor.getLong(cursor.getColumnIndexOrThrow(TBL_PENDING_COMPANY_SHARES_TIME)));

            long barcodeId = cursor.getLong(cursor.getColumnIndexOrThrow(TBL_PENDING_COMPANY_SHARES_BARCODE_ID));
            itemIds.add(barcodeId);
            currentCompanyId = companyId;
        }
        // If we have some non-saved barcodes in the last entry.
        if (currentCompanyId != 0) {
            pendingCompanies.add(new CompanyShare(currentCompanyId, shareTime, itemIds));
        }
        cursor.close();
        return pendingCompanies;
    }

    @Override
    public CompanyShare insert(CompanyShare companyShare) {
        int conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE;
        // All rows for one share are written between newTransaction() and end(). end() sits in finally so it
        // runs even when a write throws.
        BriteDatabase.Transaction transaction = dbHelper.newTransaction();
        try {
            // One row is written per shared item id. An empty list writes nothing but still opens
            // and ends the transaction.
            for (Long itemId : companyShare.getSharedItemIds()) {
                ContentValues values = new ContentValues();
                values.put(TBL_PENDING_COMPANY_SHARES_COMPANY_ID, companyShare.getCompanyId());
                values.put(TBL_PENDING_COMPANY_SHARES_BARCODE_ID, itemId);
                values.put(TBL_PENDING_COMPANY_SHARES_TIME, companyShare.getShareTime());

                dbHelper.insert(tableName, values, conflictAlgorithm);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return companyShare;
    }
}
