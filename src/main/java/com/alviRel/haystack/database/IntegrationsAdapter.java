/*
 * Maps integrations between tblIntegrations and Integration objects and tracks a per-integration
 * prompt flag in tblIntegrationsExtras. Single reads close their cursors at once, while observe
 * methods return SqlBrite observables that re-run when their trigger tables change.
 * observeCompanyIntegrations joins integrations with their extras and their company to list those
 * still to prompt for. Deletes are scoped by company, keeping only the ids passed in.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.DumbResource;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.CompanyIntegration;
import com.alviRel.haystack.model.Integration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Observable;
import rx.functions.Func1;

class IntegrationsAdapter extends TableAdapter<Integration> implements ResourceTable {
    /**
     * Builds an Integration from a tblIntegrations row; bConnected counts as true for any non-zero
     * value.
     */
    private static Func1<Cursor, Integration> integrationMapper = new Func1<Cursor, Integration>() {
        @Override
        public Integration call(Cursor cursor) {
            return new Integration(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biIntegrationId")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bConnected")) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("vcDisconnectReason"))
            );
        }
    };

    /**
     * Reads a row of the three-table join in observeCompanyIntegrations. The company name and icon
     * come from the aliased columns, since the unaliased vcIconPath there is the integration's
     * own.
     */
    private static Func1<Cursor, CompanyIntegration> companyIntegrationMapper = new Func1<Cursor, CompanyIntegration>() {
        @Override
        public CompanyIntegration call(Cursor cursor) {
            return new CompanyIntegration(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCompanyId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCompanies_vcCompanyName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tblCompanies_vcIconPath")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biIntegrationId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bConnected")) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("vcDisconnectReason"))
            );
        }
    };

    IntegrationsAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super("tblIntegrations", "biIntegrationId", database, briteDatabase);
        this.columns = new String[]{
                "biIntegrationId",
                "biCompanyId",
                "vcName",
                "vcIconPath",
                "bConnected",
                "vcDisconnectReason"
        };

        // Same statement that onUpgrade runs directly when moving to version 12.
        createSql = "CREATE TABLE tblIntegrations (\n" +
                "biIntegrationId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "biCompanyId INTEGER NOT NULL,\n" +
                "vcName TEXT DEFAULT NULL,\n" +
                "vcIconPath\tINTEGER DEFAULT NULL,\n" +
                "bConnected INTEGER NOT NULL DEFAULT 0,\n" +
                "vcDisconnectReason TEXT DEFAULT NULL\n" +
                ");";
    }

    @Override
    public List<IResource> getResources() {
        String query = "SELECT DISTINCT vcIconPath FROM " + tableName + " WHERE LENGTH(vcIconPath) > 0";
        Cursor cursor = briteDatabase.query(query);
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
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the first match, or null when the company has no integration with that id.
     */
    Integration findIntegration(long companyId, long integrationId) {
        String sql = SQL.select(columns)
                .from(tableName)
                .where("biCompanyId=? AND biIntegrationId=?")
                .toString();

        Integration integration = null;
        Cursor cursor = briteDatabase.query(sql, Long.toString(companyId), Long.toString(integrationId));
        if (cursor.moveToFirst()) {
            integration = integrationMapper.call(cursor);
        }

        cursor.close();
        return integration;
    }

    Observable<Integration> observeIntegration(long companyId, long integrationId) {
        String sql = SQL.select(columns)
                .from(tableName)
                .where("biCompanyId=? AND biIntegrationId=?")
                .toString();

        // Only tblIntegrations triggers this query, so changes to extras or companies do not
        // re-run it.
        return briteDatabase.createQuery(tableName, sql, Long.toString(companyId), Long.toString(integrationId)).mapToOne(integrationMapper);
    }

    Observable<List<Integration>> observeIntegrations(long companyId) {
        String sql = SQL.select(columns)
                .from(tableName)
                .where("biCompanyId=?")
                .toString();

        return briteDatabase.createQuery(tableName, sql, Long.toString(companyId)).mapToList(integrationMapper);
    }

    Observable<List<CompanyIntegration>> observeCompanyIntegrations() {
        // Inner joins, so an integration with no extras row or no company row never appears; the
        // filter keeps integrations that are disconnected and still flagged for prompting.
        String sql = SQL.select(
                "tblIntegrations.biCompanyId",
                "tblCompanies.vcCompanyName as tblCompanies_vcCompanyName",
                "tblCompanies.vcIconPath as tblCompanies_vcIconPath",
                tableName + ".biIntegrationId",
                tableName + ".vcName",
                tableName + ".vcIconPath",
                "bConnected",
                "vcDisconnectReason")
                .from(tableName + " JOIN tblIntegrationsExtras ON (" + tableName + ".biIntegrationId=tblIntegrationsExtras.biIntegrationId) "
                        + "JOIN tblCompanies ON (" + tableName + ".biCompanyId=tblCompanies.biCompanyId)")
                .where("bConnected=0 AND bNeedsPrompting=1")
                .toString();

        // Any write to one of the three joined tables re-runs the query.
        return briteDatabase.createQuery(CollectionsKt.listOf(tableName, "tblIntegrationsExtras", "tblCompanies"), sql).mapToList(companyIntegrationMapper);
    }

    @Override
    public Integration save(Integration integration) {
        ContentValues values = new ContentValues();
        values.put("biIntegrationId", integration.getId());
        values.put("biCompanyId", integration.getCompanyId());
        values.put("vcName", integration.getName());
        values.put("vcIconPath", integration.getIconPath());
        values.put("bConnected", integration.isConnected());
        values.put("vcDisconnectReason", integration.getDisconnectReason());
        // CONFLICT_REPLACE overwrites the row with the same biIntegrationId, so save both inserts
        // and updates.
        briteDatabase.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return integration;
    }

    /**
     * New extras start with prompting on; CONFLICT_IGNORE leaves an existing flag, e.g. one
     * already switched off, untouched.
     */
    void insertIntegrationExtras(long integrationId) {
        ContentValues values = new ContentValues();
        values.put("biIntegrationId", integrationId);
        values.put("bNeedsPrompting", true);
        briteDatabase.insert("tblIntegrationsExtras", values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void setNeedsPrompting(long integrationId, boolean needsPrompting) {
        ContentValues values = new ContentValues();
        values.put("bNeedsPrompting", needsPrompting);
        briteDatabase.update("tblIntegrationsExtras", values, "biIntegrationId=?", Long.toString(integrationId));
    }

    @Override
    public void deleteExcept(Collection<Long> ids) {
        // The ids are company ids: every integration whose company is not in the collection is
        // deleted.
        briteDatabase.delete(tableName, SQL.notIn("biCompanyId", ids));
    }

    void deleteByIntegrationIds(long companyId, Collection<Long> integrationIds) {
        // Limited to one company, this deletes that company's integrations whose ids are not in
        // the collection and keeps the listed ones.
        briteDatabase.delete(tableName, "biCompanyId=? AND " + SQL.notIn("biIntegrationId", integrationIds), Long.toString(companyId));
    }
}
