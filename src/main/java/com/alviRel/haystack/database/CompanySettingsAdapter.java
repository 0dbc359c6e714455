/*
 * Stores per-company display settings in tblCompanySettings, one row per company keyed by
 * biCompanyId: the hidden and default flags and a last-used time. Rows are created with
 * insertDefaultSettings and later changed with targeted updates. An update for a company that has
 * no row changes nothing. setDefaultCompany keeps at most one company marked as default.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

class CompanySettingsAdapter extends TableAdapter<Object> {
    CompanySettingsAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super("tblCompanySettings", "biCompanyId", database, briteDatabase);
        this.tag = "CompanySettingsAdapter";
        this.columns = new String[]{
                "biCompanyId",
                "bHidden",
                "bDefault",
                "biLastUsedTime"
        };
        // biCompanyId is the primary key here, not autoincrement, so each row copies a company's
        // id.
        createSql = "CREATE TABLE " + tableName + "(\n"
                + "biCompanyId INTEGER NOT NULL,\n"
                + "bHidden INTEGER NOT NULL DEFAULT 0,\n"
                + "bDefault INTEGER NOT NULL DEFAULT 0,\n"
                + "biLastUsedTime INTEGER DEFAULT NULL,\n"
                + "PRIMARY KEY(" + keyColumn + ")\n"
                + ");";
    }

    void insertDefaultSettings(long companyId) {
        ContentValues values = new ContentValues();
        values.put("biCompanyId", companyId);
        values.put("bHidden", false);
        // CONFLICT_IGNORE keeps an existing row untouched, so a repeat call cannot reset flags
        // already set; bDefault takes its column default of 0.
        briteDatabase.insert(tableName, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The default flag is cleared on every row and then set on the chosen one inside one
     * transaction, so the two updates commit together; a null id just clears the default from all
     * companies.
     */
    public void setDefaultCompany(Long companyId) {
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("bDefault", false);
            // A null where clause updates every row in the table.
            briteDatabase.update(tableName, values, null);

            if (companyId != null) {
                // Reuses the same ContentValues; putting the key again replaces false with true.
                values.put("bDefault", true);
                briteDatabase.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
            }

            transaction.markSuccessful();
        } finally {
            // Without markSuccessful having run, for example after an exception, ending the
            // transaction rolls both updates back.
            transaction.end();
        }
    }

    void setHidden(long companyId, boolean hidden) {
        ContentValues values = new ContentValues();
        values.put("bHidden", hidden);
        briteDatabase.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
    }

    void setLastUsedTime(long companyId, long lastUsedTime) {
        ContentValues values = new ContentValues();
        values.put("biLastUsedTime", lastUsedTime);
        briteDatabase.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
    }

    @Override
    public Object save(Object object) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
