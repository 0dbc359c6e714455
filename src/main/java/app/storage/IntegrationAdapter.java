/*
 * Stores each company's integrations in tblIntegrations, plus a per-integration prompting flag in
 * tblIntegrationsExtras. It reads them back as DeviceSummary values or, joined with tblCompanies,
 * as CompanyIntegration values. Synchronous reads use a one-off cursor, while the observe methods
 * return SqlBrite queries that re-run when their listed tables change through the same
 * BriteDatabase. integrationMapper serves both paths, whereas integrationCompanyMapper depends on
 * the aliased column list of observeIntegrationsPendingPrompt. Prompting rows are created by
 * markNeedsPrompting and afterwards only changed by setNeedsPrompting.
 */
package app.storage;

import kotlin.collections.CollectionsKt;

import app.account.AuthSession;
import app.account.AuthTokenProvider;
import app.model.CompanyIntegration;
import app.model.DeviceSummary;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.squareup.sqlbrite.BriteDatabase;
import rx.functions.Func1;
import rx.Observable;

class IntegrationAdapter extends KeyedTableAdapter<DeviceSummary> implements ScanImageSource {
    IntegrationAdapter(SQLiteDatabase db, BriteDatabase dbHelper) {
        super("tblIntegrations", "biIntegrationId", db, dbHelper);
        this.columns = new String[] {
                "biIntegrationId",
                "biCompanyId",
                "vcName",
                "vcIconPath",
                "bConnected",
                "vcDisconnectReason"
        };
        this.createSql = "CREATE TABLE tblIntegrations (\n" +
                "biIntegrationId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "biCompanyId INTEGER NOT NULL,\n" +
                "vcName TEXT DEFAULT NULL,\n" +
                "vcIconPath INTEGER DEFAULT NULL,\n" +
                "bConnected INTEGER NOT NULL DEFAULT 0,\n" +
                "vcDisconnectReason TEXT DEFAULT NULL\n" +
                ");";
    }

    @Override
    public List<AuthTokenProvider> getPendingImages() {
        // LENGTH drops null and empty paths, and DISTINCT lists a path shared by several
        // integrations once.
        String sql = "SELECT DISTINCT vcIconPath FROM " + tableName + " WHERE LENGTH(vcIconPath) > 0";

        Cursor cursor = dbHelper.query(sql);

        List<AuthTokenProvider> pendingImages = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            pendingImages.add(new AuthSession(cursor.getString(cursor.getColumnIndexOrThrow("vcIconPath")), false));
        }
        cursor.close();
        return pendingImages;
    }

    @Override
    public boolean hasImage(String url) {
        boolean hasImage = false;
        String sql = SqlUtils.select(SqlUtils.countColumns("vcIconPath")).from(tableName).where("vcIconPath=?").toString();

        Cursor cursor = dbHelper.query(sql, url);

        // With no first row the result stays false; otherwise any count above zero means the url
        // is stored.
        if (cursor.moveToFirst()) {
            hasImage = cursor.getInt(0) > 0;
        }
        cursor.close();
        return hasImage;
    }

    @Override
    public void deleteExcept(Collection<Long> ids) {
        // The ids are company ids (ItemRepository.saveCompanies passes the active companies), so
        // the integrations of every other company are removed.
        dbHelper.delete(tableName, SqlUtils.notInList("biCompanyId", ids));
    }

    void deleteForCompany(long companyId, Collection<Long> excludeIds) {
        // The biCompanyId=? term means only the given company's rows can be removed. The rest of
        // the condition comes from SqlUtils.notInList over excludeIds.
        dbHelper.delete(tableName, "biCompanyId=? AND " + SqlUtils.notInList("biIntegrationId", excludeIds), Long.toString(companyId));
    }

    DeviceSummary getIntegration(long companyId, long integrationId) {
        // Returns null when no row matches both ids, and maps only the first row if several do.
        String sql = SqlUtils.select(columns).from(tableName).where("biCompanyId=? AND biIntegrationId=?").toString();
        DeviceSummary integration = null;

        Cursor cursor = dbHelper.query(sql, Long.toString(companyId), Long.toString(integrationId));
        if (cursor.moveToFirst()) {
            integration = integrationMapper.call(cursor);
        }
        cursor.close();
        return integration;
    }

    Observable<DeviceSummary> observeIntegration(long companyId, long integrationId) {
        String sql = SqlUtils.select(columns).from(tableName).where("biCompanyId=? AND biIntegrationId=?").toString();
        // Unlike getIntegration, this goes through dbHelper.createQuery with the table name rather than a
        // one-off cursor.
        return dbHelper.createQuery(tableName, sql, Long.toString(companyId), Long.toString(integrationId))
                .mapToOne(integrationMapper);
    }

    Observable<List<DeviceSummary>> observeIntegrations(long companyId) {
        String sql = SqlUtils.select(columns).from(tableName).where("biCompanyId=?").toString();
        // Re-runs only on changes to tblIntegrations. distinctUntilChanged drops any list equal to
        // the previous one under List.equals.
        return dbHelper.createQuery(tableName, sql, Long.toString(companyId))
                .mapToList(integrationMapper)
                .map(Collections::unmodifiableList)
                .distinctUntilChanged();
    }

    Observable<List<CompanyIntegration>> observeIntegrationsPendingPrompt() {
        // The company columns get a tblCompanies_ prefix because both tables have vcIconPath. The
        // mapper reads the aliases for the company and the unprefixed names for the integration.
        String sql = SqlUtils.select(
                        "tblIntegrations.biCompanyId",
                        "tblCompanies.vcCompanyName as tblCompanies_vcCompanyName",
                        "tblCompanies.vcIconPath as tblCompanies_vcIconPath",
                        tableName + ".biIntegrationId",
                        tableName + ".vcName",
                        tableName + ".vcIconPath",
                        "bConnected",
                        "vcDisconnectReason"
                )
                .from(
                        tableName + " " +
                        "JOIN tblIntegrationsExtras ON (" + tableName + ".biIntegrationId=tblIntegrationsExtras.biIntegrationId) " +
                        "JOIN tblCompanies ON (" + tableName + ".biCompanyId=tblCompanies.biCompanyId)"
                )
                .where("bConnected=0 AND bNeedsPrompting=1")
                .toString();

        // Inner joins mean an integration appears only if it has an extras row and its company row
        // exists. The WHERE clause then keeps only unconnected integrations still flagged for
        // prompting. All three tables are listed, so a change to any of them re-runs the query.
        return dbHelper.createQuery(CollectionsKt.listOf(new String[] {tableName, "tblIntegrationsExtras", "tblCompanies"}), sql).mapToList(integrationCompanyMapper)
                .map(Collections::unmodifiableList)
                .distinctUntilChanged();
    }

    @Override
    public DeviceSummary insert(DeviceSummary integration) {
        ContentValues values = new ContentValues();
        values.put("biIntegrationId", integration.getId());
        values.put("biCompanyId", integration.getCompanyId());
        values.put("vcName", integration.getName());
        values.put("vcIconPath", integration.getIconPath());
        values.put("bConnected", integration.isConnected());
        values.put("vcDisconnectReason", integration.getDisconnectReason());

        // CONFLICT_REPLACE overwrites the row with the same biIntegrationId, including its
        // biCompanyId, so a save can move an integration to another company.
        dbHelper.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return integration;
    }

    void markNeedsPrompting(long integrationId) {
        ContentValues values = new ContentValues();
        values.put("biIntegrationId", integrationId);
        values.put("bNeedsPrompting", true);

        // Because biIntegrationId is the extras table's primary key, CONFLICT_IGNORE keeps an
        // existing row. An integration whose flag was cleared by setNeedsPrompting is therefore
        // not flagged again by this call.
        dbHelper.insert("tblIntegrationsExtras", values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void setNeedsPrompting(long integrationId, boolean needsPrompting) {
        ContentValues values = new ContentValues();
        values.put("bNeedsPrompting", needsPrompting);
        // Only updates an existing extras row; for an integration never passed to
        // markNeedsPrompting, nothing changes.
        dbHelper.update("tblIntegrationsExtras", values, "biIntegrationId=?", Long.toString(integrationId));
    }

    /**
     * Every column in columns must be in the cursor, or getColumnIndexOrThrow throws
     * IllegalArgumentException. Any nonzero bConnected counts as connected.
     */
    private static Func1<Cursor, DeviceSummary> integrationMapper = new Func1<Cursor, DeviceSummary>() {
        @Override
        public DeviceSummary call(Cursor cursor) {
            return new DeviceSummary(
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
     * Reads the aliased company columns, so it fits only cursors from
     * observeIntegrationsPendingPrompt.
     */
    private static Func1<Cursor, CompanyIntegration> integrationCompanyMapper = new Func1<Cursor, CompanyIntegration>() {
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
}
