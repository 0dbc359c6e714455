/*
 * Stores companies in tblCompanies and returns them joined with their tblCompanySettings row, so
 * each Choice carries the hidden and default flags that CompanySettingsAdapter writes. The two
 * image methods read through one-off cursors. The two company queries return SqlBrite observables
 * that re-run whenever either table changes through the same BriteDatabase, and they map rows with
 * cursorMapper. The constructor fills in the schema fields, so DatabaseHelper can build an
 * instance with null handles during an upgrade.
 */
package app.storage;

import kotlin.collections.SetsKt;

import app.account.AuthSession;
import app.account.AuthTokenProvider;
import app.model.Choice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.squareup.sqlbrite.BriteDatabase;
import rx.functions.Func1;
import rx.Observable;

class CompanyAdapter extends KeyedTableAdapter<Choice> implements ScanImageSource {
    CompanyAdapter(SQLiteDatabase db, BriteDatabase dbHelper) {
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
        // LENGTH(NULL) is NULL, so this drops null paths as well as empty ones. DISTINCT lists a
        // path shared by several companies once.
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
        boolean hasItem = false;
        String sql = SqlUtils.select(SqlUtils.countColumns("vcIconPath")).from(tableName).where("vcIconPath=?").toString();

        Cursor cursor = dbHelper.query(sql, url);
        // A missing first row leaves the result false; otherwise any count above zero means the
        // url is stored.
        if (cursor.moveToFirst()) {
            hasItem = cursor.getInt(0) > 0;
        }
        cursor.close();
        return hasItem;
    }

    Observable<Choice> getCompanyById(long companyId) {
        // The inner JOIN drops any company that has no settings row, so insertSettings must have
        // run for it. The join also supplies bHidden and bDefault, which cursorMapper needs or it
        // throws.
        String sql = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, tblCompanySettings.bHidden, tblCompanySettings.bDefault" +
                " FROM " + tableName + " JOIN tblCompanySettings USING (biCompanyId)" +
                " WHERE biCompanyId=?";

        return dbHelper.createQuery(tableNames, sql, Long.toString(companyId)).mapToOne(cursorMapper);
    }

    Observable<List<Choice>> getCompaniesWithSettings() {
        String sql = "SELECT " + tableName + ".biCompanyId, " + tableName + ".vcCompanyName, " + tableName + ".vcIconPath, tblCompanySettings.bHidden, tblCompanySettings.bDefault" +
                " FROM " + tableName + " JOIN tblCompanySettings USING (biCompanyId)";

        // distinctUntilChanged compares lists with List.equals, element by element through
        // Choice.equals, so a re-run that yields an equal list emits nothing.
        return dbHelper.createQuery(tableNames, sql).mapToList(cursorMapper)
                .map(Collections::unmodifiableList)
                .distinctUntilChanged();
    }

    @Override
    public Choice insert(Choice company) {
        ContentValues values = new ContentValues();
        values.put("biCompanyId", company.getId());
        values.put("vcCompanyName", company.getName());
        values.put("vcIconPath", company.getIconPath());

        // CONFLICT_REPLACE overwrites the row with the same biCompanyId, so saving a known company
        // updates it instead of failing.
        dbHelper.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);
        return company;
    }


    /**
     * Both tables are listed so the joined queries re-run when settings change as well as when
     * companies do.
     */
    private static final Set<String> tableNames = SetsKt.setOf(new String[] {"tblCompanies", "tblCompanySettings"});
    private static final Func1<Cursor, Choice> cursorMapper = new Func1<Cursor, Choice>() {
        @Override
        public Choice call(Cursor cursor) {
            // A flag is true only when it is exactly 1. ContentValues stores a boolean as 1 or 0,
            // so the values CompanySettingsAdapter writes read back correctly.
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
