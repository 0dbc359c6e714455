/*
 * Stores usage statistics as rows of action code, value, barcode id and timestamp, and turns them
 * into Statistic objects. getAll reads every row, converts each action code through
 * ActionType.fromCode and deletes the rows whose code it cannot resolve. addStatistic writes a new
 * row stamped with the current time in seconds.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.ActionType;
import com.alviRel.haystack.model.Statistic;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsAdapter extends TableAdapter<Statistic> {

    StatisticsAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
        super(
                "tblStatistics",
                "biId",
                database,
                briteDatabase);

        tag = "StatisticsAdapter";

        columns = new String[] {
                "biId",
                "iActionType",
                "iValue",
                "biBarcodeId",
                "biTimestamp"
        };

        createSql =
                "create table " + tableName + "(" +
                        "biId INTEGER primary key autoincrement, "+
                        "iActionType INTEGER not null, " +
                        "iValue INTEGER not null, " +
                        "biBarcodeId INTEGER not null DEFAULT 0, " +
                        "biTimestamp INTEGER not null" +
                        ");";
    }

    ArrayList<Statistic> getAll() {
        ArrayList<Statistic> statList = new ArrayList<>();

        ArrayList<Long> invalidIds = new ArrayList<>();

        // A distinct query over all columns; since biId is the primary key, every row is already
        // distinct.
        Cursor cursor = database.query(true, tableName, columns, null, null, null, null, null, null);
        // The indices are resolved once before the loop because every row of this cursor has the
        // same layout.
        int idIndex = cursor.getColumnIndexOrThrow("biId");
        int iTypeIndex = cursor.getColumnIndexOrThrow("iActionType");
        int iValueIndex = cursor.getColumnIndexOrThrow("iValue");
        int biBarcodeIdIndex = cursor.getColumnIndexOrThrow("biBarcodeId");
        int timestampIndex = cursor.getColumnIndexOrThrow("biTimestamp");

        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);

            ActionType action = ActionType.fromCode(cursor.getInt(iTypeIndex));

            // Rows with an unknown action type are collected and deleted below
            if (action == null) {
                invalidIds.add(id);
                continue;
            }
            long value = cursor.getLong(iValueIndex);
            long barcodeId = cursor.getLong(biBarcodeIdIndex);
            long timestamp = cursor.getLong(timestampIndex);

            statList.add(new Statistic(id, action, value, barcodeId, timestamp));
        }

        // The cursor is closed before the invalid rows are deleted; an empty invalidIds list
        // produces "biId IN ()", which deletes nothing.
        cursor.close();

        deleteByIds(invalidIds);

        return statList;
    }

    Statistic addStatistic(ActionType action, long value, long barcodeId) {
        // Milliseconds from Date are divided down to whole seconds, e.g. 5,123 ms is stored as 5.
        long timestamp = new Date().getTime() / 1000;
        ContentValues values = new ContentValues();
        values.put("iActionType", action.getCode());
        values.put("iValue", value);
        values.put("biBarcodeId", barcodeId);
        values.put("biTimestamp", timestamp);
        // The id returned by insert is not kept; the returned Statistic is built without one.
        this.database.insert(tableName, null, values);
        return new Statistic(action, value, barcodeId, timestamp);
    }

    @Override
    public Statistic insert(Statistic statistic) {
        return addStatistic(statistic.getAction(), statistic.getTimestamp(), statistic.getDuration());
    }
}
