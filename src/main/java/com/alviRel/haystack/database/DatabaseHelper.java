/*
 * Opens the app's SQLite database at schema version 15, creates it from the injected Schema, and
 * upgrades older versions step by step. It also exposes a SqlBrite wrapper that the table adapters
 * use for reactive queries. During the upgrade to 11, barcode detail rows holding images and scan
 * text are moved into tblScans through queryItems, migrateOcrImage, migrateScanText and
 * insertScan, all on the database handle passed to onUpgrade. Views are dropped and recreated on
 * every open.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import com.alviRel.haystack.model.Item;
import com.alviRel.haystack.model.Scan;
import com.alviRel.haystack.model.TransactionType;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import rx.schedulers.Schedulers;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Initialised before the constructor body runs and wraps this helper, so every query through
     * it opens the database via this class; query notifications are delivered on the io scheduler.
     */
    private final BriteDatabase briteDatabase = SqlBrite.create().wrapDatabaseHelper(this, Schedulers.io());
    private final Schema schema;

    public DatabaseHelper(Context context, Schema schema) {
        super(context, "goBeepIt", null, 15);
        this.schema = schema;
    }

    private void createTable(SQLiteDatabase database, Schema.Table table) {
        // The table's create statement runs first; each string from getColumns is then executed as
        // its own SQL statement.
        database.execSQL(table.getCreateSql());
        for (String sql : table.getColumns())
            database.execSQL(sql);
    }

    private ArrayList<Item> queryItems(Collection<Long> barcodeIds, SQLiteDatabase database) {
        // Where clause selecting all the given barcode ids; only called with a non-empty set.
        String query = SQL.in("biBarcodeId", barcodeIds).toString();

        String[] columns = new String[]{
                // Barcodes
                "biBarcodeId",
                "vcItemHashId",
                "biCategoryId",
                "iVersionNumber",
                "bCreator",
                "bClaimed",
                "tPersonalNote",
                "iPersonalNoteVersionNumber",
                "bInTransaction",
                "tiTransactionType",
                "vcShareCode",
                "vcSentHashCode",
                "ClearanceLevel",
                "iScanTime",
                "iItemModifyTime",
                "iUserModifyTime"
        };

        ArrayList<Item> items = new ArrayList<>();
        // The first argument true makes this a SELECT DISTINCT, and the null limit and order mean
        // all matches come back in no set order.
        Cursor cursor = database.query(true, "tblBarcodes", columns, query, null, null, null, null, null);
        // The three time column indexes are looked up once, outside the loop; the other columns
        // are looked up on each row.
        int iScanTimeIndex = cursor.getColumnIndexOrThrow("iScanTime");
        int iItemModifyTimeIndex = cursor.getColumnIndexOrThrow("iItemModifyTime");
        int iUserModifyTimeIndex = cursor.getColumnIndexOrThrow("iUserModifyTime");

        while (cursor.moveToNext()) {
            long biBarcodeId = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
            String vcItemHashId = cursor.getString(cursor.getColumnIndexOrThrow("vcItemHashId"));
            long biCategoryId = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryId"));
            int iVersionNumber = cursor.getInt(cursor.getColumnIndexOrThrow("iVersionNumber"));
            int bCreator = cursor.getInt(cursor.getColumnIndexOrThrow("bCreator"));
            int bClaimed = cursor.getInt(cursor.getColumnIndexOrThrow("bClaimed"));
            String tPersonalNote = cursor.getString(cursor.getColumnIndexOrThrow("tPersonalNote"));
            int iPersonalNoteVersionNumber = cursor.getInt(cursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
            int bInTransaction = cursor.getInt(cursor.getColumnIndexOrThrow("bInTransaction"));
            TransactionType tiTransactionType = TransactionType.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("tiTransactionType")));
            String vcShareCode = cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode"));
            int ClearanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("ClearanceLevel"));
            int iScanTime = cursor.getInt(iScanTimeIndex);
            int iItemModifyTime = cursor.getInt(iItemModifyTimeIndex);
            int iUserModifyTime = cursor.getInt(iUserModifyTimeIndex);

            items.add(new Item(biBarcodeId, vcItemHashId, biCategoryId, iVersionNumber, bCreator, bClaimed, tPersonalNote, iPersonalNoteVersionNumber,
                    bInTransaction, tiTransactionType, vcShareCode, ClearanceLevel, iScanTime, iItemModifyTime, iUserModifyTime));
        }

        cursor.close();
        return items;
    }

    /**
     * Reads up to two detail rows of category 330 for the item: the first becomes the front text
     * and the second, if present, the back; any further rows are ignored.
     */
    private void migrateScanText(Item item, SQLiteDatabase database) {
        String sql = SQL.select("tValue")
                .from("tblBarcodeDetails")
                .where("biBarcodeId=?")
                .and("biCategoryColumnsId=?")
                .toString();

        String[] args = new String[]{
                Long.toString(item.getId()),
                Long.toString(330L)
        };

        Cursor cursor = database.rawQuery(sql, args);
        String frontImage = null;
        String backImage = null;
        try {
            if (cursor.moveToNext()) {
                frontImage = cursor.getString(0);

                if (cursor.moveToNext())
                    backImage = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }

        // A scan is inserted only when at least a front value was found; both of its status values
        // are 3 whatever the back holds.
        if (frontImage != null) {
            Scan scan = new Scan(null, item.getId(), item.getScanTime(), frontImage, backImage, 3, 3);
            insertScan(scan, 1, database);
        }
    }

    /**
     * Runs once during the upgrade to version 11, after tblScans exists. It gathers every barcode
     * that has detail rows in either category, turns those rows into scans, then deletes the old
     * rows.
     */
    private void migrateOcrImages(SQLiteDatabase database) {
        String sql = SQL.selectDistinct("biBarcodeId")
                .from("tblBarcodeDetails")
                .where("biCategoryColumnsId IN (?, ?)")
                .toString();

        String[] args = new String[]{
                Long.toString(9009L),
                Long.toString(330L)
        };

        Cursor cursor = database.rawQuery(sql, args);
        Set<Long> barcodeIds = new HashSet<>();
        while (cursor.moveToNext())
            barcodeIds.add(cursor.getLong(0));

        cursor.close();
        // Category 9009 rows are deleted only when some barcode was found; category 330 rows are
        // deleted and the note version reset in every case.
        if (barcodeIds.size() > 0) {
            ArrayList<Item> items = queryItems(barcodeIds, database);
            for (Item item : items) {
                migrateOcrImage(item, database);
                migrateScanText(item, database);
            }

            database.delete("tblBarcodeDetails", "biCategoryColumnsId=?", new String[]{Long.toString(9009L)});
        } else {
            Logger.debug("No ocr images to migrate");
        }

        database.delete("tblBarcodeDetails", "biCategoryColumnsId=?", new String[]{Long.toString(330L)});
        ContentValues values = new ContentValues();
        // Applied to every barcode row, since the where clause is null.
        values.put("iPersonalNoteVersionNumber", -1);
        database.update("tblBarcodes", values, null, null);
    }

    private void migrateOcrImage(Item item, SQLiteDatabase database) {
        String sql = SQL.select("tValue")
                .from("tblBarcodeDetails")
                .where("biBarcodeId=?")
                .and("biCategoryColumnsId=?")
                .toString();

        String[] args = new String[]{
                Long.toString(item.getId()),
                Long.toString(9009L)
        };

        Cursor cursor = database.rawQuery(sql, args);
        String frontImage = null;
        String backImage = null;
        try {
            if (cursor.moveToNext()) {
                frontImage = cursor.getString(0);

                if (cursor.moveToNext())
                    backImage = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }

        if (frontImage != null) {
            // The back status depends on whether a second row existed: with a back image it is 2,
            // without one it is 3; the front status is always 3.
            Scan scan = new Scan(null, item.getId(), item.getScanTime(), frontImage, backImage, 3, backImage == null ? 3 : 2);
            insertScan(scan, 1, database);
        }
    }

    /**
     * Writes a scan with CONFLICT_REPLACE, so a row with the same key is overwritten. When the
     * scan has no id yet, the new id is read back from the inserted row and set on the scan.
     */
    private void insertScan(Scan scan, int iSource, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        // Without an id the column is left out, so the value is assigned during the insert.
        if (scan.getScanId() != null)
            values.put("biScanId", scan.getScanId());

        values.put("biBarcodeId", scan.getBarcodeId());
        values.put("iSource", iSource);
        values.put("biScannedTime", scan.getScannedTime());
        values.put("tFrontImage", scan.getFrontImage());
        values.put("tBackImage", scan.getBackImage());
        values.put("iFrontStatus", scan.getFrontStatus());
        values.put("iBackStatus", scan.getBackStatus());

        long rowId = database.insertWithOnConflict("tblScans", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (scan.getScanId() == null) {
            // insertWithOnConflict returns the ROWID, not biScanId, so the id column is fetched by
            // that rowid. If the insert failed the rowid is -1, no row matches and the scan id
            // stays null.
            String query = SQLiteQueryBuilder.buildQueryString(
                    false,
                    "tblScans",
                    new String[]{"biScanId"},
                    "ROWID=?",
                    null,
                    null,
                    null,
                    null);
            Cursor cursor = database.rawQuery(query, new String[]{Long.toString(rowId)});
            if (cursor.moveToFirst())
                scan.setScanId(cursor.getLong(0));

            cursor.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (Schema.Table table : schema.getTables())
            createTable(database, table);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        // Each view is dropped and recreated on every open, so a change to a view's SQL in Schema
        // takes effect without a version bump.
        for (Schema.View view : schema.getViews()) {
            database.execSQL("DROP VIEW IF EXISTS " + view.name());
            database.execSQL(view.getSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.warning("Upgrading database from version " + oldVersion + " to " + newVersion + ".");

        // Each step is guarded by the old version, so the steps add up: an upgrade from 5 runs the
        // steps for below 7, 8, 10, 11, 12, 13, 14 and 15 in that order. Adapters built with null
        // databases are used here only for their SQL.
        if (oldVersion <= 2)
            createTable(database, new ItemMetaAdapter(null, null));

        if (oldVersion < 2) {
            Logger.warning("Going to alter table - " + "ALTER TABLE tblBarcodes ADD COLUMN vcSentHashCode VARCHAR(60) null");
            database.execSQL("ALTER TABLE tblBarcodes ADD COLUMN vcSentHashCode VARCHAR(60) null");
        }

        if (oldVersion < 4) {
            String column = "ClearanceLevel";
            String columnType = "Integer not null DEFAULT 0";
            String sql = SQL.addColumn("tblBarcodes", column, columnType);
            Logger.warning("Going to alter table - " + sql);
            database.execSQL(sql);
        }

        if (oldVersion < 7) {
            database.execSQL(SQL.addColumn("tblBarcodes", "iScanTime", "INTEGER NOT NULL DEFAULT '0'"));
            database.execSQL(SQL.addColumn("tblBarcodes", "iItemModifyTime", "INTEGER NOT NULL DEFAULT '0'"));
            database.execSQL(SQL.addColumn("tblBarcodes", "iUserModifyTime", "INTEGER NOT NULL DEFAULT '0'"));
            database.execSQL("UPDATE tblBarcodes SET iVersionNumber=-1, iPersonalNoteVersionNumber=-1");
        }

        if (oldVersion < 8)
            createTable(database, new MessagesAdapter(null, null));

        // Only an exact version 8 gets this column; databases below 8 instead get tblMessages
        // created by the step above.
        if (oldVersion == 8)
            database.execSQL(SQL.addColumn("tblMessages", "tArgs", "TEXT"));

        if (oldVersion < 10)
            database.execSQL(SQL.addColumn("tblItemMeta", "tiHidden", "INTEGER not null DEFAULT 0"));

        if (oldVersion < 11) {
            // The scans table must exist before migrateOcrImages inserts into it.
            createTable(database, new ScansAdapter(null, null));
            migrateOcrImages(database);
        }

        if (oldVersion < 12) {
            // CompaniesAdapter builds its create SQL in its constructor, which is why a throwaway
            // instance is enough here.
            createTable(database, new CompaniesAdapter(null, null));
            createTable(database, new CompanySettingsAdapter(null, null));
            createTable(database, new PendingCompanySharesAdapter(null, null));
            database.execSQL("CREATE TABLE tblIntegrations (\n" +
                    "biIntegrationId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    "biCompanyId INTEGER NOT NULL,\n" +
                    "vcName TEXT DEFAULT NULL,\n" +
                    "vcIconPath\tINTEGER DEFAULT NULL,\n" +
                    "bConnected INTEGER NOT NULL DEFAULT 0,\n" +
                    "vcDisconnectReason TEXT DEFAULT NULL\n" +
                    ");");

            database.execSQL("CREATE TABLE tblIntegrationsExtras (\n" +
                    "biIntegrationId INTEGER NOT NULL PRIMARY KEY,\n" +
                    "bNeedsPrompting INTEGER NOT NULL\n" +
                    ");");
        }

        if (oldVersion < 13) {
            database.execSQL("CREATE TABLE tblItemConfigs (\n" +
                    "biBarcodeId INTEGER NOT NULL PRIMARY KEY,\n" +
                    "biCompanyId INTEGER NOT NULL,\n" +
                    "bIsPremium INTEGER NOT NULL,\n" +
                    "bIsEmailSignatureActive INTEGER NOT NULL,\n" +
                    "bHasCreatedEmailSignature INTEGER NOT NULL\n" +
                    ");");
        }

        if (oldVersion < 14)
            database.execSQL(ItemMetaAdapter.lastUsedColumn);

        if (oldVersion < 15) {
            database.execSQL("ALTER TABLE tblColumns ADD COLUMN vcColumnDescription text");

            database.execSQL("ALTER TABLE tblColumns ADD COLUMN bIsMultiple integer not null default 0");
            // Version numbers of all columns and categories are set to -1, the same value earlier
            // steps write to barcode versions.
            database.execSQL("UPDATE tblColumns SET iVersionNumber = -1");

            database.execSQL("UPDATE tblCategories SET iVersionNumber = -1");
        }
    }

    /**
     * Shared wrapper for adapter queries; it opens the database through this helper, so any create
     * or upgrade runs on first use.
     */
    public BriteDatabase getBriteDatabase() {
        return briteDatabase;
    }
}
