/*
 * Stores categories in tblCategories and returns Category objects built from the same values that
 * were written. insertCopy unpacks a Category into insertCategory, updateAll rewrites existing
 * rows in one transaction, and getIdsAndVersions reports stored id/version pairs. A per-row icon
 * flag links the icon methods: new rows start at 0, getResources lists only rows still at 0,
 * markIconDownloaded sets it to 1, and updateAll puts it back to 0.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.Category;
import com.alviRel.haystack.model.CategoryIdAndVersion;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CategoriesAdapter extends TableAdapter<Category> implements ResourceTable {
    public CategoriesAdapter(SQLiteDatabase db, BriteDatabase briteDatabase) {
        super("tblCategories", "biCategoryId", db, briteDatabase);
        tag = "CategoriesAdapter";
        // Methods address these columns by index, with the key at 0, so reordering the array
        // changes where each value is written; the trailing comments name the Category getter
        // stored in that column.
        columns = new String[]{
                "biCategoryId",
                "vcCategoryName", // Category.getName2
                "vcCategoryDescription", // Category.getDescription
                "vcIconPath", // Category.getName
                "iVersionNumber", // Category.getOrder
                "bAddToContacts",
                "iMaxItemsNumber",
                "bIconWasDownloaded"};
        createSql = "create table " + tableName
                + "(biCategoryId INTEGER primary key, vcCategoryName TEXT not null, vcCategoryDescription TEXT null, vcIconPath TEXT not null, iVersionNumber INTEGER not null, bAddToContacts INTEGER not null, iMaxItemsNumber INTEGER not null, bIconWasDownloaded INTEGER not null);";
    }

    private Category insertCategory(long categoryId, String categoryTitle, String categoryDetail, String categoryImagePath, int versionNumber, int addToContacts, int maxItemsInSearchNumber) {
        // Title and detail are HTML-escaped before both the insert and the returned Category, so
        // the object matches the stored text; the icon path is stored as given.
        if (categoryTitle != null) {
            categoryTitle = GeneralUtils.escapeHtml(categoryTitle);
        }
        if (categoryDetail != null) {
            categoryDetail = GeneralUtils.escapeHtml(categoryDetail);
        }
        ContentValues values = new ContentValues();
        values.put(columns[0], categoryId);
        values.put(columns[1], categoryTitle);
        if (categoryDetail != null)
            values.put(columns[2], categoryDetail);
        else
            values.putNull(columns[2]);
        values.put(columns[3], categoryImagePath);
        values.put(columns[4], versionNumber);
        values.put(columns[5], addToContacts);
        values.put(columns[6], maxItemsInSearchNumber);
        // Every new row starts with the icon flag at 0, so it shows up in getResources until
        // markIconDownloaded runs.
        int bIconWasDownloaded = 0;
        values.put(columns[7], bIconWasDownloaded);
        // The result of insert is not checked; if the row is rejected, for example on an existing
        // biCategoryId or a null title in the not-null name column, a Category is still returned.
        db.insert(tableName, null, values);
        return new Category(
                categoryId,
                categoryTitle,
                categoryDetail,
                categoryImagePath,
                versionNumber,
                addToContacts,
                maxItemsInSearchNumber,
                bIconWasDownloaded,
                this
        );
    }

    @Override
    public List<IResource> getResources() {
        List<IResource> result = new ArrayList<>();
        // Only id, icon path and icon flag are read, and the filter keeps rows whose flag is still
        // 0.
        String[] fields = {columns[0], columns[3], columns[7]};
        String sql = SQLiteQueryBuilder.buildQueryString(
                false, tableName, fields, "bIconWasDownloaded = 0", null, null, null, null);
        Cursor c = briteDatabase.query(sql);
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndexOrThrow(columns[0]));
            String iconPath = c.getString(c.getColumnIndexOrThrow(columns[3]));
            short iconDownloaded = c.getShort(c.getColumnIndexOrThrow(columns[7]));
            // Fields not selected get fixed values (null title and detail, Integer.MAX_VALUE as
            // version, zeros for the counts), so these objects carry only id, icon path and flag.
            result.add(new Category(
                    id,
                    null,
                    null,
                    iconPath,
                    Integer.MAX_VALUE,
                    0,
                    0,
                    iconDownloaded,
                    this));
        }
        c.close();
        return result;
    }

    @Override
    public boolean hasImage(String path) {
        // Counts rows whose vcIconPath equals the path, which is bound as a query argument; a
        // cursor with no row counts as 0.
        String sql = SQLiteQueryBuilder.buildQueryString(
                false, tableName, SQL.countColumns(columns[3]), "vcIconPath=?", null, null, null, null);
        Cursor c = briteDatabase.query(sql, path);
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count > 0;
    }

    List<CategoryIdAndVersion> getIdsAndVersions() {
        List<CategoryIdAndVersion> result = new ArrayList<>();
        // This local array shadows the field, so column names are taken from this.columns;
        // distinct drops repeated id/version pairs.
        String[] columns = new String[]{this.columns[0], this.columns[4]};
        Cursor c = db.query(
                true, // distinct
                tableName,
                columns,
                null,
                null,
                null,
                null,
                null,
                null);
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndexOrThrow(this.columns[0]));
            int version = c.getInt(c.getColumnIndexOrThrow(this.columns[4]));
            result.add(new CategoryIdAndVersion(id, version));
        }
        c.close();
        return result;
    }

    @Override
    public Category insertCopy(Category object) {
        long categoryId = object.getCategoryId();
        String categoryTitle = object.getName2();
        String categoryDetail = object.getDescription();
        String categoryImagePath = object.getName();
        int versionNumber = object.getOrder();
        // getItemCount feeds bAddToContacts and getIconResId feeds iMaxItemsNumber; the other
        // getters follow the column comments above, and updateAll uses the same mapping.
        int addToContacts = object.getItemCount();
        int maxItemsInSearchNumber = object.getIconResId();
        return insertCategory(
                categoryId,
                categoryTitle,
                categoryDetail,
                categoryImagePath,
                versionNumber,
                addToContacts,
                maxItemsInSearchNumber);
    }

    public void markIconDownloaded(long categoryId) {
        ContentValues values = new ContentValues();
        values.put(columns[7], 1);
        // The long id is concatenated into the where clause; an id with no row changes nothing.
        db.update(tableName, values, "biCategoryId=" + categoryId, null);
    }

    // Updates existing categories
    List<Category> updateAll(Collection<Category> categories) {
        List<Category> result = new ArrayList<>();
        // If any step throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every update already made in this batch.
        db.beginTransaction();
        try {
            for (Category category : categories) {
                long categoryId = category.getCategoryId();
                String categoryName = category.getName2();
                String categoryDescription = category.getDescription();
                String categoryImagePath = category.getName();
                int version = category.getOrder();
                int addToContacts = category.getItemCount();
                int maxItemsInSearch = category.getIconResId();
                ContentValues values = new ContentValues();

                // Values are written as given, without the escapeHtml step insertCategory applies,
                // and the key is left out so only the row matched by the where clause changes.
                values.put(columns[1], categoryName);
                if (categoryDescription != null)
                    values.put(columns[2], categoryDescription);
                else
                    values.putNull(columns[2]);
                values.put(columns[3], categoryImagePath);
                values.put(columns[4], version);
                values.put(columns[5], addToContacts);
                values.put(columns[6], maxItemsInSearch);
                // The icon flag is reset on every update: a category with flag 1 goes back to 0
                // and is listed by getResources again.
                values.put(columns[7], 0);
                // An id with no matching row updates nothing, yet a Category for it is still added
                // to the result.
                db.update(tableName, values, "biCategoryId=" + categoryId, null);
                result.add(new Category(
                        categoryId,
                        categoryName,
                        categoryDescription,
                        categoryImagePath,
                        version,
                        addToContacts,
                        maxItemsInSearch,
                        0,
                        this
                ));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
