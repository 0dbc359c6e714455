package app.storage;

import U9.d0_2;

import app.account.AuthSession;
import app.account.AuthTokenProvider;
import app.model.Choice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import j8.b_2;

/**
 * Company rows keyed by biCompanyId. It also supplies icon paths as scan images through
 * ScanImageSource.
 */
class CompanyAdapter extends KeyedTableAdapter<Choice> implements ScanImageSource {
    CompanyAdapter(SQLiteDatabase db, b_2 dbHelper) {
        super("tblCompanies", "biCompanyId", db, dbHelper);
        this.tag = "CompaniesAdapter";
        this.columns = new String[] {"biCompanyId", "vcCompanyName", "vcIconPath"};
        this.createSql = "CREATE TABLE " + this.tableName + " (\n" +
                "biCompanyId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "vcCompanyName TEXT DEFAULT NULL,\n" +
                "vcIconPath TEXT DEFAULT NULL\n" +
                ");";
    }

    @Override
    public List<AuthTokenProvider> getPendingImages() {
        // DISTINCT collapses icons shared by several companies. LENGTH(...) > 0 drops both empty
        // and NULL paths, since LENGTH(NULL) is NULL and fails the comparison.
        String sql = "SELECT DISTINCT vcIconPath FROM " + tableName + " WHERE LENGTH(vcIconPath) > 0";
        Cursor cursor = dbHelper.e0(sql);
        List<AuthTokenProvider> pendingImages = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            pendingImages.add(new AuthSession(cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")), false));
        }
        return pendingImages;
    }

    @Override
    public boolean hasImage(String url) {
        boolean hasItem = false;
        // Counts rows whose path equals url exactly. It returns false when the count is zero or
        // the cursor yields no row.
        String sql = SqlUtils.select(SqlUtils.countColumns("vcIconPath")).from(tableName).where("vcIconPath=?").toString();

        Cursor cursor = dbHelper.e0(sql, url);
        if (cursor.moveToFirst()) {
            hasItem = cursor.getInt(0) > 0;
        }
        cursor.close();
        return hasItem;
    }

    /**
     * This is an inner join, so a company without a tblCompanySettings row is never emitted, even
     * if tblCompanies holds it.
     */
    vc.e_2<Choice> getCompanyById(long companyId) {
        String sql = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, tblCompanySettings.bHidden, tblCompanySettings.bDefault" +
                " FROM " + tableName + " JOIN tblCompanySettings USING (biCompanyId)" +
                " WHERE biCompanyId=?";

        // Both joined tables are passed alongside the query, not just tblCompanies.
        return dbHelper.m(tableNames, sql, Long.toString(companyId)).b0(cursorMapper);
    }

    /**
     * Same inner join as getCompanyById, so only companies that have settings are listed. The list
     * is wrapped unmodifiable before it is emitted.
     */
    vc.e_2<List<Choice>> getCompaniesWithSettings() {
        String sql = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, tblCompanySettings.bHidden, tblCompanySettings.bDefault" +
                " FROM " + tableName + " JOIN tblCompanySettings USING (biCompanyId)";

        return dbHelper.m(tableNames, sql).a0(cursorMapper)
                .B(DesugarCollections::unmodifiableList)
                .r();
    }

    @Override
    public Choice insert(Choice company) {
        ContentValues values = new ContentValues();
        values.put("biCompanyId", company.getId());
        values.put("vcCompanyName", company.getName());
        values.put("vcIconPath", company.getIconPath());

        // REPLACE overwrites the whole row for an existing biCompanyId.
        dbHelper.T(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return company;
    }


    private static final Set<String> tableNames = d0_2.j(new String[] {"tblCompanies", "tblCompanySettings"});
    /**
     * Flags are true only when stored as exactly 1. Any other value, 2 included, reads as false.
     */
    private static final Ac.e_2<Cursor, Choice> cursorMapper = new Ac.e_2<Cursor, Choice>() {
        @Override
        public Choice d(Cursor cursor) {
            return new Choice(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcCompanyName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bHidden")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bDefault")) == 1
            );
        }
    };
}
