/*
 * Keeps columns in tblColumns and converts between rows and Column objects, with the Column getter
 * for each table column noted in the columns array. insertCopy and upsertAll set the icon flag
 * from the icon path: a non-empty path starts at 0 and is listed by getResources, while a null or
 * empty path is stored as NULL with the flag already 1. markIconDownloaded later sets the flag to
 * 1, and getByName, getIdToVersionMap and hasImage read stored rows back.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnsAdapter extends TableAdapter<Column>
        implements ResourceTable {
    ColumnsAdapter(SQLiteDatabase db, BriteDatabase briteDatabase) {
        super("tblColumns", "biColumnId", db, briteDatabase);
        tag = "ColumnsAdapter";
        // createSql defines these columns in a different order than the array; reads look columns
        // up by name, except getIdToVersionMap, which reads its own two-column select by position.
        columns = new String[]{
                "biColumnId",
                "vcColumnName",             // name_3
                "vcColumnType",             // description
                "vcIconPath",               // name
                "vcColumnDescription",      // code
                "bIsMultiple",              // flagged
                "iVersionNumber",           // Order
                "bIconWasDownloaded"
        };
        // iVersionNumber is nullable here, and bIsMultiple takes 0 when no value is supplied.
        createSql =
                "create table " + tableName +
                "(" + columns[0] + " INTEGER primary key, " +
                columns[1] + " TEXT not null, " +
                columns[2] + " TEXT not null, " +
                columns[3] + " TEXT null, " +
                columns[6] + " INTEGER null, " +
                columns[7] + " INTEGER not null, " +
                columns[4] + " TEXT, " +
                columns[5] + " INTEGER not null default 0" + // bIsMultiple (Boolean)
                ");";
    }

    /**
     * Maps a full row by column name; bIsMultiple becomes true for any non-zero value.
     */
    private Column fromCursor(Cursor c) {
        return new Column(
                c.getLong(c.getColumnIndexOrThrow(columns[0])),
                c.getString(c.getColumnIndexOrThrow(columns[1])),
                c.getString(c.getColumnIndexOrThrow(columns[2])),
                c.getString(c.getColumnIndexOrThrow(columns[3])),
                c.getString(c.getColumnIndexOrThrow(columns[4])),
                c.getInt(c.getColumnIndexOrThrow(columns[5])) != 0,
                c.getInt(c.getColumnIndexOrThrow(columns[6])),
                c.getInt(c.getColumnIndexOrThrow(columns[7])),
                this);
    }

    @Override
    public List<IResource> getResources() {
        ArrayList<IResource> result = new ArrayList<>();
        // Only id and icon path are read; the other Column fields are fixed values, and the flag
        // is passed as 0 because the filter admits only rows whose flag is 0.
        String[] fields = {columns[0], columns[3]};
        String sql = SQLiteQueryBuilder.buildQueryString(
                false, tableName, fields, "bIconWasDownloaded = 0", null, null, null, null);
        Cursor c = briteDatabase.query(sql);
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndexOrThrow(columns[0]));
            String iconPath = c.getString(c.getColumnIndexOrThrow(columns[3]));
            result.add(new Column(id, null, null, iconPath, null, false, Integer.MAX_VALUE, 0, this));
        }
        c.close();
        return result;
    }

    @Override
    public boolean hasImage(String path) {
        // Counts rows with this icon path, bound as a query argument; a cursor with no row counts
        // as 0.
        String sql = SQLiteQueryBuilder.buildQueryString(
                false, tableName, SQL.countColumns(columns[3]), "vcIconPath=?", null, null, null, null);
        Cursor c = briteDatabase.query(sql, path);
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count > 0;
    }

    Column getByName(String columnName) {
        ArrayList<String> columnNames = new ArrayList<String>();
        columnNames.add(columnName);
        // The name is wrapped in a one-element list so SQL.stringInClause builds the where clause
        // on vcColumnName; with no match null is returned, otherwise the first row is mapped.
        StringBuilder sb = SQL.stringInClause(columns[1], columnNames);
        Cursor c = db.query(true, tableName, columns, sb.toString(), null, null, null, null, null);
        Column result = c.moveToFirst() ? fromCursor(c) : null;
        c.close();
        return result;
    }

    Map<Long, Integer> getIdToVersionMap() {
        String sql = SQL.select(columns[0], columns[6]).from(tableName).toString();
        Cursor cursor = db.rawQuery(sql, null);
        Map<Long, Integer> result = new HashMap<>();
        while (cursor.moveToNext()) {
            // Read by position: index 0 is the id and 1 the version, the order passed to select,
            // so that order must be kept.
            result.put(cursor.getLong(0), cursor.getInt(1));
        }
        cursor.close();
        return result;
    }

    @Override
    public Column insertCopy(Column object) {
        long columnId = object.getColumnId();
        String columnName = object.getName3();
        String columnType = object.getDescription();
        String columnIconPath = object.getName();
        String columnDescription = object.getCode();
        boolean columnFlagged = object.isFlagged();
        int order = object.getOrder();
        ContentValues values = new ContentValues();
        values.put(columns[0], columnId);
        values.put(columns[1], columnName);
        values.put(columns[2], columnType);
        int isIconDownloaded;
        // Example: a path of "" is stored as NULL with flag 1, so the column never appears in
        // getResources, while any non-empty path is stored with flag 0.
        if (columnIconPath != null && !columnIconPath.isEmpty()) {
            values.put(columns[3], columnIconPath);
            isIconDownloaded = 0;
        } else {
            values.putNull(columns[3]);
            isIconDownloaded = 1;
        }
        values.put(columns[7], isIconDownloaded);
        values.put(columns[4], columnDescription);
        values.put(columns[5], columnFlagged ? 1 : 0);
        values.put(columns[6], order);
        // The result of insert is not checked; the Column is returned even if the row was
        // rejected.
        db.insert(tableName, null, values);
        Column result = new Column(
                columnId,
                columnName,
                columnType,
                columnIconPath,
                columnDescription,
                columnFlagged,
                order,
                isIconDownloaded,
                this);
        return result;
    }

    public void markIconDownloaded(long columnId) {
        ContentValues values = new ContentValues();
        values.put(columns[7], 1);
        // Sets the flag that getResources filters on; the long id is concatenated into the where
        // clause.
        db.update(tableName, values, "biColumnId=" + columnId, null);
    }

    // Updates existing columns and inserts new ones
    ArrayList<Column> upsertAll(List<Column> values) {
        ArrayList<Column> result = new ArrayList<>();
        // One transaction covers the batch: an exception skips setTransactionSuccessful and
        // endTransaction rolls back all earlier rows.
        db.beginTransaction();
        try {
            for (Column value : values) {
                long biColumnId = value.getColumnId();
                String vcColumnName = value.getName3();
                String vcColumnType = value.getDescription();
                String vcIconPath = value.getName() != null ? value.getName() : null;
                int iVersionNumber = value.getOrder();
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[1], vcColumnName);
                contentValues.put(columns[2], vcColumnType);
                int isIconDownloaded;
                if (vcIconPath != null && !vcIconPath.isEmpty()) {
                    contentValues.put(columns[3], vcIconPath);
                    isIconDownloaded = 0;
                } else {
                    contentValues.putNull(columns[3]);
                    isIconDownloaded = 1;
                }
                // The flag is recomputed from the incoming path, so updating a row with a
                // non-empty path resets it to 0 and the icon is listed by getResources again.
                contentValues.put(columns[7], isIconDownloaded);contentValues.put(columns[4], value.getCode());
                contentValues.put(columns[5], value.isFlagged() ? 1 : 0);
                contentValues.put(columns[6], iVersionNumber);

                // Check if needs update or insert
                Cursor cursor = db.query(
                        tableName,
                        new String[]{columns[0]}, // columns[0] represents the ID column.
                        "biColumnId=" + biColumnId,
                        null,
                        null,
                        null,
                        null);
                int count = cursor.getCount();
                cursor.close();
                // The id check decides between update and insert; the id is put into the values
                // only for the insert, so updates leave the key unchanged.
                boolean doesExist = count > 0;
                if (doesExist) {
                    db.update(tableName, contentValues, "biColumnId=" + biColumnId, null);
                } else {
                    contentValues.put(columns[0], biColumnId);
                    // Unlike insertOrThrow, this insert returns -1 on failure and the loop
                    // continues, still adding the Column to the result.
                    db.insert(tableName, null, contentValues);
                }
                Column column = new Column(
                        biColumnId,
                        vcColumnName,
                        vcColumnType,
                        vcIconPath,
                        value.getCode(),
                        value.isFlagged(),
                        iVersionNumber,
                        isIconDownloaded,
                        this);
                result.add(column);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
