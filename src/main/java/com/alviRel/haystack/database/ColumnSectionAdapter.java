/*
 * Stores column sections (id, order, name, version) in tblColumnSections. insertCopy writes one
 * section through insertSection, which replaces any row with the same id, while upsertSections
 * checks each id and updates or inserts inside a single transaction. Both paths HTML-escape the
 * name before storing it.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.ColumnSection;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.Collection;

public class ColumnSectionAdapter extends TableAdapter<ColumnSection> {
    ColumnSectionAdapter(SQLiteDatabase db, BriteDatabase briteDatabase) {
        super("tblColumnSections", "biColumnSectionId", db, briteDatabase);
        tag = "ColumnSectionAdapter";
        columns = new String[]{
                "biColumnSectionId",
                "iSectionOrder",
                "vcSectionName",
                "iVersionNumber"
        };
        createSql = "create table " + tableName +
                "(" + columns[0] + " INTEGER primary key, " +
                columns[1] + " INTEGER not null, " +
                columns[2] + " TEXT not null, " +
                columns[3] + " INTEGER not null" +
                ");";
    }

    private ColumnSection insertSection(long id, int order, String name, int versionNumber) {
        if (name != null) {
            name = GeneralUtils.escapeHtml(name);
        }
        ContentValues values = new ContentValues();
        values.put(columns[0], id);
        values.put(columns[1], order);
        values.put(columns[2], name);
        values.put(columns[3], versionNumber);
        // With CONFLICT_REPLACE an existing row with this id is replaced instead of the insert
        // failing, so the returned object matches the stored row.
        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return new ColumnSection(id, order, name, versionNumber);
    }

    void upsertSections(Collection<ColumnSection> sections) {
        db.beginTransaction();
        try {
            for (ColumnSection section: sections) {
                String sectionName = section.getName();
                if (sectionName != null) {
                    sectionName = GeneralUtils.escapeHtml(sectionName);
                }
                ContentValues values = new ContentValues();
                // The id is kept out of these values so an update leaves the key alone; it is
                // added only before an insert.
                values.put(columns[1], section.getOrder());
                values.put(columns[2], sectionName);
                values.put(columns[3], section.getVersionNumber());

                    // Check if needs update or insert
                    Cursor cursor = db.query(
                            tableName,
                            new String[]{columns[0]},
                            "biColumnSectionId=" + section.getId(),
                            null,
                            null,
                            null,
                            null);
                    // A count of 0 selects the insert path; for an existing id only order, name
                    // and version change.
                    int count = cursor.getCount();
                    cursor.close();
                    boolean doesExist = count > 0;

                    if (doesExist) {
                        db.update(tableName, values, "biColumnSectionId=" + section.getId(), null);
                    } else {
                        values.put(columns[0], section.getId());
                        // insert returns -1 on failure rather than throwing, so a rejected row
                        // does not stop the loop or roll back the transaction.
                        db.insert(tableName, null, values);
                    }
                }
                db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ColumnSection insertCopy(ColumnSection object) {
        long id = object.getId();
        int order = object.getOrder();
        String name = object.getName();
        int versionNumber = object.getVersionNumber();
        return insertSection(id, order, name, versionNumber);
    }
}
