/*
 * Maps rows of tblCategoryColumns, each tying a category to a column and a column section along
 * with flags, order, text fields and a version, to CategoryColumn objects and back. The
 * constructor defines the schema with foreign keys and indexes on the three link ids. insertCopy
 * unpacks an object into insertColumn, getByColumnId reads one row back through the inner mapper,
 * and upsertAll writes a batch in one transaction, updating rows whose id exists and inserting the
 * rest. Boolean flags are written as 1 or 0 and read back as true only when the stored value is 1.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.CategoryColumn;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.List;

public class CategoryColumnsAdapter extends TableAdapter<CategoryColumn> {
    /**
     * Looks up every value by column name, so the query's column order does not matter, but each
     * name in columns must be in the cursor or getColumnIndexOrThrow throws; the four flag columns
     * become true only when they equal 1.
     */
    private class CategoryColumnMapper {
        CategoryColumn fromCursor(Cursor cursor) {
            return new CategoryColumn(
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[0])),
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[1])),
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[2])),
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[3])) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[4])) == 1,
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[5])),
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[6])),
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[7])),
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[8])),
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[9])),
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[10])) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[11])),
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[12]))
            );
        }
    }

    CategoryColumnsAdapter(SQLiteDatabase db, BriteDatabase briteDatabase) {
        super("tblCategoryColumns", "biCategoryColumnsId", db, briteDatabase);
        tag = "CategoryColumnsAdapter";
        // Position matters: createSql, the mapper and both write paths refer to columns by index,
        // with the row id at 0, category id at 1, column id at 2 and section id at 7.
        columns = new String[]{
                "biCategoryColumnsId",
                "biCategoryId",
                "biColumnId",
                "bIsNollable",
                "bIsHidden",
                "vcColumnMarkup",
                "iOrder",
                "biColumnSectionId",
                "vcColumnTitle",
                "vcColumnLabel",
                "bDuplicate",
                "iVersionNumber",
                "vcContactRole"
        };
        createSql = "create table " + tableName +
                "(" + columns[0] + " INTEGER primary key, " +
                columns[1] + " INTEGER not null, " +
                columns[2] + " INTEGER not null, " +
                columns[3] + " INTEGER not null, " +
                columns[4] + " INTEGER not null, " +
                columns[5] + " TEXT null, " +
                columns[6] + " INTEGER not null, " +
                columns[7] + " INTEGER not null, " +
                columns[8] + " TEXT null, " +
                columns[9] + " TEXT null, " +
                columns[10] + " INTEGER not null, " +
                columns[11] + " INTEGER not null, " +
                columns[12] + " TEXT null, " +
                SQL.foreignKeySql(columns[1], "tblCategories", "biCategoryId") +
                SQL.foreignKeySql(columns[2], "tblColumns", "biColumnId") +
                SQL.foreignKeySql(columns[7], "tblColumnSections", "biColumnSectionId") +
                ");";
        // Index statements for the three link columns are passed to addColumn; getByColumnId
        // filters on biColumnId, which the second index covers.
        addColumn("create index " + "indTblCategoryColumnsCategoryId" + " on " + tableName + " (" + columns[1] + ")");
        addColumn("create index " + "indTblCategoryColumnsColumnId" + " on " + tableName + " (" + columns[2] + ")");
        addColumn("create index " + "indTblCategoryColumnsColumnSectionId" + " on " + tableName + " (" + columns[7] + ")");
    }

    private CategoryColumn insertColumn(long categoryColumnId,
                                    long categoryId,
                                    long columnId,
                                    boolean isNullable,
                                    boolean isHidden,
                                    String columnMarkup,
                                    int order,
                                    long columnSectionId,
                                    String columnTitle,
                                    String columnLabel,
                                    boolean isDuplicate,
                                    int versionNumber,
                                    String contactRole) {
        ContentValues values = new ContentValues();
        values.put(columns[0], categoryColumnId);
        values.put(columns[1], categoryId);
        values.put(columns[2], columnId);
        // ContentValues binds these booleans as 1 or 0, which matches the == 1 test in the mapper.
        values.put(columns[3], isNullable);
        values.put(columns[4], isHidden);
        if (columnMarkup != null)
            values.put(columns[5], columnMarkup);
        else
            values.putNull(columns[5]);
        values.put(columns[6], order);
        values.put(columns[7], columnSectionId);
        // Title and label are HTML-escaped, and the escaped text is also what the returned object
        // carries; markup and contact role are stored unchanged.
        if (columnTitle != null) {
            columnTitle = GeneralUtils.escapeHtml(columnTitle);
            values.put(columns[8], columnTitle);
        }
        else
            values.putNull(columns[8]);
        if (columnLabel != null) {
            columnLabel = GeneralUtils.escapeHtml(columnLabel);
            values.put(columns[9], columnLabel);
        }
        else
            values.putNull(columns[9]);
        values.put(columns[10], isDuplicate);
        values.put(columns[11], versionNumber);
        if (contactRole != null)
            values.put(columns[12], contactRole);
        else
            values.putNull(columns[12]);
        // insert signals failure by returning -1 instead of throwing, so a rejected row, such as
        // one with an existing biCategoryColumnsId, yields null.
        if (db.insert(tableName, null, values) == -1)
            return null;
        return new CategoryColumn(
                categoryColumnId,
                categoryId,
                columnId,
                isNullable,
                isHidden,
                columnMarkup,
                order,
                columnSectionId,
                columnTitle,
                columnLabel,
                isDuplicate,
                versionNumber,
                contactRole);
    }

    CategoryColumn getByColumnId(long columnId) {
        // The id is bound as a string argument; with no match the cursor is empty and null is
        // returned, and if several categories use the same column only the first row the query
        // returns is mapped.
        Cursor cursor = db.query(
                tableName,
                columns,
                "biColumnId=?",
                new String[]{Long.toString(columnId)},
                null,
                null,
                null
        );
        CategoryColumn column = cursor.moveToFirst() ? new CategoryColumnMapper().fromCursor(cursor): null;
        cursor.close();
        return column;
    }

    @Override
    public CategoryColumn insertCopy(CategoryColumn object) {
        long categoryColumnId = object.getCategoryColumnId();
        long categoryId = object.getCategoryId();
        long columnId = object.getColumnId();
        boolean isNullable = object.isNullable();
        boolean isHidden = object.isHidden();
        String columnMarkup = object.getColumnMarkup();
        int order = object.getOrder();
        long columnSectionId = object.getColumnSectionId();
        String columnTitle = object.getColumnTitle();
        String columnLabel = object.getColumnLabel();
        boolean isDuplicate = object.isDuplicate();
        int versionNumber = object.getVersionNumber();
        String contactRole = object.getContactRole();
        return insertColumn(
                categoryColumnId,
                categoryId,
                columnId,
                isNullable,
                isHidden,
                columnMarkup,
                order,
                columnSectionId,
                columnTitle,
                columnLabel,
                isDuplicate,
                versionNumber,
                contactRole);
    }

    void upsertAll(List<CategoryColumn> categoryColumns) {
        // A null list returns before any transaction opens; an empty list opens and commits one
        // with no changes.
        if (categoryColumns == null) return;
        db.beginTransaction();
        try {
            for (CategoryColumn object: categoryColumns) {
                long categoryColumnId = object.getCategoryColumnId();
                long categoryId = object.getCategoryId();
                long columnId = object.getColumnId();
                boolean isNullable = object.isNullable();
                boolean isHidden = object.isHidden();
                String columnMarkup = object.getColumnMarkup();
                int order = object.getOrder();
                long columnSectionId = object.getColumnSectionId();
                String columnTitle = object.getColumnTitle();
                String columnLabel = object.getColumnLabel();
                boolean isDuplicate = object.isDuplicate();
                int versionNumber = object.getVersionNumber();
                String contactRole = object.getContactRole();

                // The row id is kept out of these values so the update path never rewrites the
                // key; it is added only on the insert path.
                ContentValues values = new ContentValues();
                values.put(columns[1], categoryId);
                values.put(columns[2], columnId);
                // Flags are converted to 1 or 0 explicitly here, the same values insertColumn
                // stores.
                values.put(columns[3], isNullable ? 1 : 0);
                values.put(columns[4], isHidden ? 1 : 0);
                if (columnMarkup != null)
                    values.put(columns[5], columnMarkup);
                else
                    values.putNull(columns[5]);
                values.put(columns[6], order);
                values.put(columns[7], columnSectionId);
                // Unlike insertColumn, title and label are written here as given, without
                // escapeHtml.
                if (columnTitle != null)
                    values.put(columns[8], columnTitle);
                else
                    values.putNull(columns[8]);
                if (columnLabel != null)
                    values.put(columns[9], columnLabel);
                else
                    values.putNull(columns[9]);
                values.put(columns[10], isDuplicate ? 1 : 0);
                values.put(columns[11], versionNumber);
                if (contactRole != null)
                    values.put(columns[12], contactRole);
                else
                    values.putNull(columns[12]);

                // Check if needs update or insert
                Cursor cursor = db.query(
                        tableName,
                        new String[]{columns[0]}, // columns[0] represents the ID column.
                        "biCategoryColumnsId=" + categoryColumnId,
                        null,
                        null,
                        null,
                        null);
                // Only the count is used: 0 sends the row to the insert path, any other count to
                // the update. The long id is concatenated into the where clause.
                int count = cursor.getCount();
                cursor.close();
                boolean doesExist = count > 0;
                if (doesExist)
                    db.update(tableName, values, "biCategoryColumnsId=" + categoryColumnId, null);
                else {
                    values.put(columns[0], categoryColumnId);
                    // insertOrThrow throws on failure, so a rejected row skips
                    // setTransactionSuccessful and endTransaction rolls back every row written
                    // earlier in the batch.
                    db.insertOrThrow(tableName, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
