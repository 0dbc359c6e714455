/*
 * Keeps one settings row per company in tblCompanySettings, holding its hidden and default flags
 * and a last-used time, which CompanyAdapter joins onto its company rows. insertSettings must run
 * before the setters, because they only update an existing row and change nothing when none
 * exists.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

class CompanySettingsAdapter extends KeyedTableAdapter<Object> {
    CompanySettingsAdapter(SQLiteDatabase db, BriteDatabase dbHelper) {
        super("tblCompanySettings", "biCompanyId", db, dbHelper);
        this.tag = "CompanySettingsAdapter";
        this.columns = new String[] {
                "biCompanyId",
                "bHidden",
                "bDefault",
                "biLastUsedTime"
        };
        this.createSql = "CREATE TABLE "+this.tableName+"(\n" +
                "biCompanyId INTEGER NOT NULL,\n" +
                "bHidden INTEGER NOT NULL DEFAULT 0,\n" +
                "bDefault INTEGER NOT NULL DEFAULT 0,\n" +
                "biLastUsedTime INTEGER DEFAULT NULL,\n" +
                "PRIMARY KEY("+this.idColumn+")\n" +
                ");";

    }

    @Override
    public Object insert(Object object) {
        // Settings rows are written only through the specific methods below; the generic insert
        // always throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    void insertSettings(long companyId) {
        ContentValues values = new ContentValues();
        values.put("biCompanyId", companyId);
        values.put("bHidden", false);

        // CONFLICT_IGNORE leaves an existing row untouched, so calling this again keeps the
        // company's current hidden, default and time values.
        dbHelper.insert(tableName, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void setHidden(long companyId, boolean hidden) {
        ContentValues values = new ContentValues();
        values.put("bHidden", hidden);
        dbHelper.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
    }

    void setLastUsedTime(long companyId, long time) {
        ContentValues values = new ContentValues();
        values.put("biLastUsedTime", time);
        dbHelper.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
    }

    /**
     * Clears bDefault on every row and then sets it on companyId, all in one transaction, so at
     * most one company is default; passing null leaves none. For example, with company 5 as
     * default, passing 7 sets 5 to 0 and 7 to 1. If an update throws, end() runs without
     * markSuccessful and both changes roll back.
     */
    public void setDefaultCompany(Long companyId) {
        BriteDatabase.Transaction transaction = dbHelper.newTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("bDefault", false);
            dbHelper.update(tableName, values, null);

            if (companyId != null) {
                values.put("bDefault", true);
                dbHelper.update(tableName, values, "biCompanyId=?", Long.toString(companyId));
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

    }
}
