/*
 * Exposes the superclass's createSql and tableName through Schema.View, so an Adapter can be
 * passed wherever a view's SQL text and name are read.
 */
package com.alviRel.haystack.database;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

public class ViewAdapter<T> extends Adapter<T> implements Schema.View {

    ViewAdapter(String name, String schema, SQLiteDatabase database, BriteDatabase delegate) {
        super(name, schema, database, delegate);
    }

    @Override
    public String getSql() {
        return createSql;
    }

    @Override
    public String name() {
        return tableName;
    }

}
