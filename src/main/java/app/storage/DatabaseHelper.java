/*
 * Opens the app's SQLite database at schema version 16 and hands out a SqlBrite wrapper around it,
 * whose reactive queries run on the IO scheduler. A fresh database gets every table from the
 * TableRegistry in onCreate, while an existing one walks the version-guarded steps in onUpgrade.
 * Every open rebuilds the registry's views. The step to version 11 also copies image text from
 * tblBarcodeDetails rows into tblScans, through loadBarcodes, migrateImage, migrateOcrImage and
 * insertScan. All upgrade work uses the raw SQLiteDatabase passed in by the framework, not the
 * BriteDatabase.
 */
package app.storage;

import app.model.ScanResult;
import app.model.SyncOperation;
import app.model.SyncRecord;
import app.util2.AppLogger;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;
import rx.schedulers.Schedulers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class DatabaseHelper extends SQLiteOpenHelper {
    private final TableRegistry schema;
    /**
     * Field initializers run after the superclass constructor, so the wrapper receives this helper
     * already set up; the wrapper's queries run on Schedulers.io().
     */
    private final BriteDatabase database = SqlBrite.create().wrapDatabaseHelper(this, Schedulers.io());

    public DatabaseHelper(Context context, TableRegistry schema) {
        // Package code can use the three-argument constructor to open a database under another
        // file name.
        this(context, schema, "goBeepIt");
    }

    DatabaseHelper(Context context, TableRegistry schema, String name) {
        // This version decides which onUpgrade steps run; the last guard there is oldVersion < 16.
        super(context, name, null, 16);
        this.schema = schema;
    }

    public BriteDatabase getDatabase() {
        return database;
    }

    private void runSchema(SQLiteDatabase db, TableRegistry.TableDescriptor table) {
        // Runs the descriptor's getTableName() string as a statement, then each getColumnNames()
        // string in order, so every string these descriptors return must be valid SQL.
        db.execSQL(table.getTableName());
        for (String columnSql : table.getColumnNames()) {
            db.execSQL(columnSql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database gets only onCreate, never onUpgrade, so any table added in an upgrade
        // step must also be in the registry.
        for (TableRegistry.TableDescriptor table: schema.getTables()) {
            runSchema(db, table);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        for (TableRegistry.SourceDescriptor source: schema.getSources()) {
            // Each view is dropped and recreated on every open, with source.getValue() run as its
            // definition, so a changed view takes effect without a version bump.
            db.execSQL("DROP VIEW IF EXISTS " + source.name());
            db.execSQL(source.getValue());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.warn("Upgrading database from version " + oldVersion + " to " + newVersion + ".");

        // Each guard tests only oldVersion, so the steps run cumulatively in order. Upgrading from
        // 10 runs the blocks from below 11 through below 16, and upgrading from 1 runs every block
        // except the one for oldVersion == 8. SQLiteOpenHelper wraps onUpgrade in a transaction,
        // so a failing step rolls back the whole upgrade.
        if (oldVersion <= 2) {
            // Adapter instances built with null handles serve here only as schema descriptors for
            // runSchema.
            runSchema(db, new ItemMetaDao(null, null));
        }

        if (oldVersion < 2) {
            String sql = "ALTER TABLE tblBarcodes ADD COLUMN vcSentHashCode VARCHAR(60) null";
            AppLogger.warn("Going to alter table - " + sql);
            db.execSQL(sql);
        }

        if (oldVersion < 4) {
            String sql = SqlUtils.addColumnSql("tblBarcodes", "ClearanceLevel", "Integer not null DEFAULT 0");
            AppLogger.warn("Going to alter table - " + sql);
            db.execSQL(sql);
        }

        if (oldVersion < 7) {
            db.execSQL(SqlUtils.addColumnSql("tblBarcodes", "iScanTime", "INTEGER NOT NULL DEFAULT '0'"));
            db.execSQL(SqlUtils.addColumnSql("tblBarcodes", "iItemModifyTime", "INTEGER NOT NULL DEFAULT '0'"));
            db.execSQL(SqlUtils.addColumnSql("tblBarcodes", "iUserModifyTime", "INTEGER NOT NULL DEFAULT '0'"));

            db.execSQL("UPDATE tblBarcodes SET iVersionNumber=-1, iPersonalNoteVersionNumber=-1");
        }

        if (oldVersion < 8) {
            runSchema(db, new MessageTable(null, null));
        }

        // This step runs only for version 8 exactly. Databases older than 8 got tblMessages from
        // the step above and skip it.
        if (oldVersion == 8) {
            db.execSQL(SqlUtils.addColumnSql("tblMessages", "tArgs", "TEXT"));
        }

        if (oldVersion < 10) {
            db.execSQL(SqlUtils.addColumnSql("tblItemMeta", "tiHidden", "INTEGER not null DEFAULT 0"));
        }

        if (oldVersion < 11) {
            runSchema(db, new ScanTable(null, null));
            // This call must follow the tblScans creation above, because migrateOcrImages inserts
            // into that table.
            migrateOcrImages(db);
        }

        if (oldVersion < 12) {
            runSchema(db, new CompanyAdapter(null, null));
            runSchema(db, new CompanySettingsAdapter(null, null));
            runSchema(db, new CompanyShareTable(null, null));

            // Same statement as IntegrationAdapter's createSql, written out here instead of run
            // through an adapter.
            db.execSQL("CREATE TABLE tblIntegrations (\n" +
                    "biIntegrationId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    "biCompanyId INTEGER NOT NULL,\n" +
                    "vcName TEXT DEFAULT NULL,\n" +
                    "vcIconPath INTEGER DEFAULT NULL,\n" +
                    "bConnected INTEGER NOT NULL DEFAULT 0,\n" +
                    "vcDisconnectReason TEXT DEFAULT NULL\n" +
                    ");");

            db.execSQL("CREATE TABLE tblIntegrationsExtras (\n" +
                    "biIntegrationId INTEGER NOT NULL PRIMARY KEY,\n" +
                    "bNeedsPrompting INTEGER NOT NULL\n" +
                    ");");
        }

        if (oldVersion < 13) {
            db.execSQL("CREATE TABLE tblItemConfigs (\n" +
                    "biBarcodeId INTEGER NOT NULL PRIMARY KEY,\n" +
                    "biCompanyId INTEGER NOT NULL,\n" +
                    "bIsPremium INTEGER NOT NULL,\n" +
                    "bIsEmailSignatureActive INTEGER NOT NULL,\n" +
                    "bHasCreatedEmailSignature INTEGER NOT NULL\n" +
                    ");");
        }

        if (oldVersion < 14) {
            db.execSQL(ItemMetaDao.lastUsedTimeColumnSql);
        }

        if (oldVersion < 15) {
            db.execSQL("ALTER TABLE tblColumns ADD COLUMN vcColumnDescription text");
            db.execSQL("ALTER TABLE tblColumns ADD COLUMN bIsMultiple integer not null default 0");

            db.execSQL("UPDATE tblColumns SET iVersionNumber = -1");
            db.execSQL("UPDATE tblCategories SET iVersionNumber = -1");
        }
        if (oldVersion < 16) {
            db.execSQL("ALTER TABLE tblCategoryColumns ADD COLUMN iItemEditorOrder INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tblCategoryColumns ADD COLUMN bIsItemEditorImportant INTEGER NOT NULL DEFAULT 0");

            db.execSQL("UPDATE tblColumns SET iVersionNumber = -1");
            db.execSQL("UPDATE tblCategories SET iVersionNumber = -1");
        }
    }

    /* MIGRATIONS */
    private void migrateOcrImages(SQLiteDatabase db) {
        // Collects the ids of barcodes that have a detail row under column 9009 or 330. The
        // DISTINCT select and the set keep a barcode with rows under both only once.
        Cursor cursor = db.rawQuery(
                SqlUtils.selectDistinct("biBarcodeId").from("tblBarcodeDetails")
                .where("biCategoryColumnsId IN (?, ?)")
                .toString(),
                new String[]{Long.toString(9009), Long.toString(330)});

        Set<Long> barcodeIds = new HashSet<>();
        while (cursor.moveToNext()) {
            barcodeIds.add(cursor.getLong(0));
        }
        cursor.close();

        // With no ids, loadBarcodes and the 9009 delete are skipped. The 330 delete below still
        // runs and simply matches nothing.
        if (barcodeIds.size() > 0) {
            for (SyncRecord barcode : loadBarcodes(barcodeIds, db)) {
                migrateImage(barcode, db);
                migrateOcrImage(barcode, db);
            }

            // The source detail rows are deleted only after every barcode has been copied into
            // tblScans.
            db.delete("tblBarcodeDetails", "biCategoryColumnsId=?", new String[]{Long.toString(9009)});
        }
        else {
            AppLogger.debug("No ocr images to migrate");
        }

        db.delete("tblBarcodeDetails", "biCategoryColumnsId=?", new String[]{Long.toString(330)});

        // Sets iPersonalNoteVersionNumber to -1 on every barcode row, whether or not any images
        // were moved.
        ContentValues values = new ContentValues();
        values.put("iPersonalNoteVersionNumber", -1);
        db.update("tblBarcodes", values, null, null);
    }

    private void migrateImage(SyncRecord barcode, SQLiteDatabase db) {
        Cursor imageCursor = db.rawQuery(
                SqlUtils
                        .select("tValue")
                        .from("tblBarcodeDetails")
                        .where("biBarcodeId=?")
                        .andWhere("biCategoryColumnsId=?")
                        .toString(),
                new String[] {Long.toString(barcode.getBarcodeId()), Long.toString(9009)}
        );

        String frontImage = null;
        String backImage = null;

        // With no ORDER BY, the first row SQLite returns becomes the front image and the second
        // becomes the back; any further rows are ignored.
        if (imageCursor.moveToNext()) {
            frontImage = imageCursor.getString(0);
            if (imageCursor.moveToNext()) {
                backImage = imageCursor.getString(0);
            }
        }
        imageCursor.close();

        if (frontImage != null) {
            // The last status is 3 with no back image and 2 with one. A barcode with two 9009 rows
            // gets statuses (3, 2), and one with a single row gets (3, 3). A barcode with no 9009
            // row gets no scan.
            insertScan(new ScanResult(null, barcode.getBarcodeId(), barcode.getScanTime(), frontImage, backImage, 3, backImage == null ? 3 : 2), 1, db);
        }
    }

    private void migrateOcrImage(SyncRecord barcode,  SQLiteDatabase db) {
        Cursor imageCursor = db.rawQuery(
                SqlUtils
                        .select("tValue")
                        .from("tblBarcodeDetails")
                        .where("biBarcodeId=?")
                        .andWhere("biCategoryColumnsId=?")
                        .toString(),
                new String[] {Long.toString(barcode.getBarcodeId()), Long.toString(330)}
        );

        String primary = null;
        String secondary = null;

        if (imageCursor.moveToNext()) {
            primary = imageCursor.getString(0);
            if (imageCursor.moveToNext()) {
                secondary = imageCursor.getString(0);
            }
        }
        imageCursor.close();

        // Unlike migrateImage, both statuses are 3 whether or not a second value exists.
        if (primary != null) {
            insertScan(new ScanResult(null, barcode.getBarcodeId(), barcode.getScanTime(), primary, secondary, 3, 3), 1, db);
        }
    }

    private ArrayList<SyncRecord> loadBarcodes(Collection<Long> barcodeIds, SQLiteDatabase db) {
        // The distinct query returns each matching barcode row once; an id with no tblBarcodes row
        // is simply absent from the result.
        String whereClause = SqlUtils.inClause("biBarcodeId", barcodeIds).toString();

        String[] columns = {"biBarcodeId", "vcItemHashId", "biCategoryId",
                "iVersionNumber", "bCreator", "bClaimed",
                "tPersonalNote", "iPersonalNoteVersionNumber", "bInTransaction",
                "tiTransactionType", "vcShareCode",
                "vcSentHashCode", "ClearanceLevel",
                "iScanTime", "iItemModifyTime", "iUserModifyTime"};

        ArrayList<SyncRecord> barcodes = new ArrayList<>();

        Cursor cursor = db.query(true, "tblBarcodes", columns, whereClause, null, null,null,null, null);
        // These three indexes are looked up once, before the loop. The columns exist by now
        // because the version-7 step that adds them runs before this version-11 step for any older
        // database.
        int scanTimeIndex = cursor.getColumnIndexOrThrow("iScanTime");
        int itemModifyTimeIndex = cursor.getColumnIndexOrThrow("iItemModifyTime");
        int userModifyTimeIndex = cursor.getColumnIndexOrThrow("iUserModifyTime");

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
            String hashId = cursor.getString(cursor.getColumnIndexOrThrow("vcItemHashId"));
            long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryId"));
            int versionNumber = cursor.getInt(cursor.getColumnIndexOrThrow("iVersionNumber"));
            int creator = cursor.getInt(cursor.getColumnIndexOrThrow("bCreator"));
            int claimed = cursor.getInt(cursor.getColumnIndexOrThrow("bClaimed"));
            String personalNote = cursor.getString(cursor.getColumnIndexOrThrow("tPersonalNote"));
            int personalNoteVersion = cursor.getInt(cursor.getColumnIndexOrThrow("iPersonalNoteVersionNumber"));
            int sendGroupId = cursor.getInt(cursor.getColumnIndexOrThrow("bInTransaction"));
            SyncOperation operation = SyncOperation.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("tiTransactionType")));
            String shareId = cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode"));
            int clearanceLevel = cursor.getInt(cursor.getColumnIndexOrThrow("ClearanceLevel"));

            int scanTime = cursor.getInt(scanTimeIndex);
            int itemModifyTime = cursor.getInt(itemModifyTimeIndex);
            int userModifyTime = cursor.getInt(userModifyTimeIndex);

            barcodes.add(new SyncRecord(
                    id, hashId, categoryId,
                    versionNumber, creator, claimed,
                    personalNote, personalNoteVersion, sendGroupId,
                    operation, shareId,
                    clearanceLevel,
                    scanTime, itemModifyTime, userModifyTime)
            );
        }
        cursor.close();
        return barcodes;
    }
    private void insertScan(ScanResult scan, int source, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // A null scan id leaves biScanId for SQLite to assign. A set id, combined with
        // CONFLICT_REPLACE, overwrites the row holding that id.
        if (scan.getScanId() != null) {
            values.put("biScanId", scan.getScanId());
        }
        values.put("biBarcodeId", scan.getTimestamp());
        values.put("iSource", source);
        values.put("biScannedTime", scan.getCreatedAt());
        values.put("tFrontImage", scan.getFrontText());
        values.put("tBackImage", scan.getBackText());
        values.put("iFrontStatus", scan.getFrontScore());
        values.put("iBackStatus", scan.getBackScore());

        long rowId = db.insertWithOnConflict("tblScans", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // For a new row, the assigned biScanId is read back through the returned rowid and stored
        // on the scan. If the insert failed, rowid is -1, no row matches, and the id stays null.
        if (scan.getScanId() == null) {
            Cursor cursor = db.rawQuery(
                    SQLiteQueryBuilder.buildQueryString(false, "tblScans", new String[]{"biScanId"}, "ROWID=?", null, null, null, null),
                    new String[]{Long.toString(rowId)});
            if (cursor.moveToFirst()) {
                scan.setScanId(cursor.getLong(0));
            }
            cursor.close();
        }
    }
}
