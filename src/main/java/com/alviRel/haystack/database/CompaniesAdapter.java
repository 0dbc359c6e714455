/*
 * Maps companies between the tblCompanies table and Company objects, and lists the icon paths
 * stored in that table. Reads that include the hidden and default flags join tblCompanySettings
 * and are exposed as SqlBrite observables, so they emit again when either table changes. Plain
 * lookups such as getResources and hasImage run one query and close the cursor. save writes only
 * the three tblCompanies columns and leaves the settings row alone.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.DumbResource;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.Company;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func1;

class CompaniesAdapter extends TableAdapter<Company> implements ResourceTable {
    /**
     * Trigger set for the observable queries: a write to either table re-runs them, because both
     * tables feed the joined columns.
     */
    private final static Set<String> tableNames = SetsKt.setOf("tblCompanies", "tblCompanySettings");
    /**
     * Builds a Company from a row of the joined query. A flag is true only when the stored integer
     * is exactly 1, so 0 and any other value such as 2 both read as false.
     */
    private final static Func1<Cursor, Company> companyMapper = new Func1<Cursor, Company>() {
        @Override
        public Company call(Cursor cursor) {
            return new Company(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcCompanyName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bHidden")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("bDefault")) == 1
            );
        }
    };

    CompaniesAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super("tblCompanies", "biCompanyId", database, briteDatabase);
        this.tag = "CompaniesAdapter";
        // Only the three tblCompanies columns; the flags belong to tblCompanySettings.
        this.columns = new String[]{
                "biCompanyId",
                "vcCompanyName",
                "vcIconPath",
        };
        createSql = "CREATE TABLE " + tableName + " (\n"
                + "biCompanyId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "vcCompanyName TEXT DEFAULT NULL,\n"
                + "vcIconPath TEXT DEFAULT NULL\n"
                + ");";
    }

    @Override
    public List<IResource> getResources() {
        // The LENGTH filter drops NULL and empty paths, and DISTINCT gives one entry per path even
        // when several companies share an icon.
        String query = "SELECT DISTINCT vcIconPath FROM " + tableName + " WHERE LENGTH(vcIconPath) > 0";
        Cursor cursor = briteDatabase.query(query);
        // The cursor count only sizes the list; rows are still read one by one below.
        List<IResource> lst = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                lst.add(new DumbResource(cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")), false));
            }
        } finally {
            cursor.close();
        }
        return lst;
    }

    @Override
    public boolean hasImage(String imageId) {
        String sql = SQL.select(SQL.count("vcIconPath"))
                .from(tableName)
                .where("vcIconPath=?")
                .toString();

        Cursor cursor = briteDatabase.query(sql, imageId);
        try {
            // COUNT always returns one row; the image is in use when that count is above zero,
            // e.g. two companies with the same path give 2, which is true.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    Observable<List<Company>> observeCompanies() {
        // An inner join via USING, so a company with no row in tblCompanySettings is left out of
        // the list.
        String query = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, "
                + "tblCompanySettings.bHidden, tblCompanySettings.bDefault FROM " + tableName
                + " JOIN tblCompanySettings USING (biCompanyId)";

        return briteDatabase.createQuery(tableNames, query).mapToList(companyMapper);
    }

    Observable<Company> observeCompany(long companyId) {
        String query = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, "
                + "tblCompanySettings.bHidden, tblCompanySettings.bDefault FROM " + tableName
                + " JOIN tblCompanySettings USING (biCompanyId) WHERE biCompanyId=?";

        // The id is passed as a bound string argument; the same two-table trigger set re-runs the
        // query when the settings change.
        return briteDatabase.createQuery(tableNames, query, Long.toString(companyId)).mapToOne(companyMapper);
    }

    @Override
    public Company save(Company company) {
        ContentValues values = new ContentValues();
        values.put("biCompanyId", company.getId());
        values.put("vcCompanyName", company.getName());
        values.put("vcIconPath", company.getIconPath());
        // CONFLICT_REPLACE overwrites an existing row with the same biCompanyId instead of
        // failing, so save works as both insert and update.
        briteDatabase.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return company;
    }
}
