/*
 * Base for table adapters that adds batch insert, deletes by key and the Schema.Table accessors on
 * top of Adapter. Subclasses set createSql and columns in their constructors and supply insert.
 * The tableName and keyColumn passed to the constructor drive every delete here.
 */
package com.alviRel.haystack.database;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TableAdapter<T> extends Adapter<T>implements Schema.Table {

    /**
     * Separate from the inherited columns array; only addColumn fills it, and getColumns returns
     * it.
     */
    private final List<String> columns2 = new ArrayList<>();

    public TableAdapter(String tableName, String keyColumn, SQLiteDatabase database, BriteDatabase briteDatabase) {
        super(tableName, keyColumn, database, briteDatabase);
    }

    /**
     * Runs each subclass insert inside one transaction on the raw database; an exception from any
     * item skips setTransactionSuccessful, so endTransaction rolls back every row and the
     * exception propagates.
     */
    public List<T> insertAll(Collection<T> objects) {
        List<T> list = new ArrayList<>();
        database.beginTransaction();
        try {
            for (T item: objects) {
                list.add(insert(item));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return list;
    }

    @Override
    public String getCreateSql() {
        return createSql;
    }

    @Override
    public List<String> getColumns() {
        return columns2;
    }

    void addColumn(String column) {
        columns2.add(column);
    }

    public abstract T insert(T type);

    public void deleteById(long id) {
        briteDatabase.delete(tableName, keyColumn + "=?", Long.toString(id));
    }

    public void deleteByIds(Collection<Long> ids) {
        // The ids are inlined; an empty or null collection gives "IN ()" and deletes nothing.
        briteDatabase.delete(tableName, SQL.longInClause(keyColumn, ids).toString());
    }

    /**
     * Uses the raw database rather than briteDatabase, unlike the other deletes here.
     */
    public void deleteAll() {
        database.execSQL("DELETE FROM " + tableName);
    }

    /**
     * Deletes every row whose key is not in ids; an empty or null collection gives "NOT IN ()",
     * which deletes all rows.
     */
    public void deleteExcept(Collection<Long> ids) {
        briteDatabase.delete(tableName, SQL.escapedNotInClause(keyColumn, ids));
    }
}
