/*
 * Stores scans, one row per scan, with text for a front and a back image, an integer status per
 * side, a source and a hidden flag. insertScan, updateScan, updateStatus and the hide methods
 * write rows. The query methods select by barcode, status, source or hidden flag and either map
 * whole rows to ScanResult through one shared ScanMapper or turn each qualifying side into an
 * HttpResponse that carries this table as its ScanImageSource and the status column of its side.
 * observeByBarcode gives a live view that re-runs when the table changes through the BriteDatabase
 * helper.
 */
package app.storage;

import static app.storage.StorageConstants.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.account.AuthTokenProvider;
import app.model.HttpResponse;
import app.model.ScanResult;
import com.squareup.sqlbrite.BriteDatabase;
import rx.functions.Func1;
import rx.Observable;

/**
 * Stores scans with their front and back images.
 */
public class ScanTable extends KeyedTableAdapter<ScanResult> implements ScanImageSource {
    /**
     * Shared by every mapping query, so each of them must select the columns array in its order;
     * the mapper keeps the indices it found in the first cursor.
     */
    private final ScanMapper mapper;

    ScanTable(SQLiteDatabase database, BriteDatabase dbHelper) {
        super(TBL_SCANS, TBL_SCANS_ID, database, dbHelper);

        tag = "ScanAdapter";
        // The hidden column is left out, so it is used only in WHERE clauses; source is selected
        // but ScanMapper does not read it.
        columns = new String[]{TBL_SCANS_ID,
                TBL_SCANS_BARCODEID,
                TBL_SCANS_SOURCE,
                TBL_SCANS_SCAN_TIME,
                TBL_SCANS_FRONT_IMAGE,
                TBL_SCANS_BACK_IMAGE,
                TBL_SCANS_FRONT_STATUS,
                TBL_SCANS_BACK_STATUS};
        // Hidden and both statuses default to 0, so a new row is visible and has both sides at
        // status 0 until updated.
        createSql = "CREATE TABLE " + TBL_SCANS + " (\n" +
                TBL_SCANS_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                TBL_SCANS_BARCODEID + " INTEGER NOT NULL,\n" +
                TBL_SCANS_SOURCE + " INTEGER NOT NULL,\n" +
                TBL_SCANS_HIDDEN + " INTEGER NOT NULL DEFAULT 0,\n" +
                TBL_SCANS_SCAN_TIME + " INTEGER NOT NULL,\n" +
                TBL_SCANS_FRONT_IMAGE + " TEXT DEFAULT NULL,\n" +
                TBL_SCANS_BACK_IMAGE + " TEXT DEFAULT NULL,\n" +
                TBL_SCANS_FRONT_STATUS + " INTEGER NOT NULL DEFAULT 0,\n" +
                TBL_SCANS_BACK_STATUS + " INTEGER NOT NULL DEFAULT 0\n" +
                ");";
        mapper = new ScanMapper();
    }

    @Override
    public ScanResult insert(ScanResult item) {
        // Rows need a source, so callers use insertScan instead; this override always throws.
        throw new UnsupportedOperationException("Not implemented");
    }

    void insertScan(ScanResult scan, int source) {
        ContentValues values = new ContentValues();
        // Without a scan id the autoincrement key assigns one; with an id, CONFLICT_REPLACE
        // overwrites any scan stored under that id.
        if (scan.getScanId() != null) {
            values.put(TBL_SCANS_ID, scan.getScanId());
        }
        // The barcode id column is filled from getTimestamp() and the scan time from
        // getCreatedAt(); updateScan uses the same mapping.
        values.put(TBL_SCANS_BARCODEID, scan.getTimestamp());
        values.put(TBL_SCANS_SOURCE, source);
        values.put(TBL_SCANS_SCAN_TIME, scan.getCreatedAt());
        values.put(TBL_SCANS_FRONT_IMAGE, scan.getFrontText());
        values.put(TBL_SCANS_BACK_IMAGE, scan.getBackText());
        values.put(TBL_SCANS_FRONT_STATUS, scan.getFrontScore());
        values.put(TBL_SCANS_BACK_STATUS, scan.getBackScore());
        long rowId = dbHelper.insert(tableName, values, SQLiteDatabase.CONFLICT_REPLACE);

        // The new id is read back through ROWID and set on the scan so the caller's object holds
        // its key; if nothing is found the id stays null.
        if (scan.getScanId() == null) {
            String scanIdQuery = SQLiteQueryBuilder.buildQueryString(
                    false,
                    tableName,
                    new String[]{TBL_SCANS_ID},
                    "ROWID=?",
                    null, null, null, null);
            Cursor cursor = dbHelper.query(scanIdQuery, Long.toString(rowId));
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                scan.setScanId(id);
            }
            cursor.close();
        }
    }

    /**
     * statusColumn is used as a column name, such as the one handed to each HttpResponse below;
     * this write goes through database, not dbHelper.
     */
    public void updateStatus(long scanId, String statusColumn, int status) {
        ContentValues values = new ContentValues();
        values.put(statusColumn, status);
        database.update(tableName, values, TBL_SCANS_ID + "=?", new String[]{Long.toString(scanId)});
    }

    /**
     * Needs a non-null scan id, since unboxing it for Long.toString throws otherwise; source and
     * hidden flag stay as they were.
     */
    public void updateScan(ScanResult scan) {
        ContentValues values = new ContentValues();
        values.put(TBL_SCANS_BARCODEID, scan.getTimestamp());
        values.put(TBL_SCANS_SCAN_TIME, scan.getCreatedAt());
        values.put(TBL_SCANS_FRONT_IMAGE, scan.getFrontText());
        values.put(TBL_SCANS_BACK_IMAGE, scan.getBackText());
        values.put(TBL_SCANS_FRONT_STATUS, scan.getFrontScore());
        values.put(TBL_SCANS_BACK_STATUS, scan.getBackScore());
        dbHelper.update(tableName, values, TBL_SCANS_ID + "=?", Long.toString(scan.getScanId()));
    }

    @Override
    public List<AuthTokenProvider> getPendingImages() {
        // Builds "(source=2) AND (front status=0 OR back status=0)"; the parentheses from andWhere
        // keep the OR from binding to the source test.
        String scanSql = SqlUtils.select(TBL_SCANS_ID,
                TBL_SCANS_FRONT_IMAGE,
                TBL_SCANS_BACK_IMAGE,
                TBL_SCANS_FRONT_STATUS,
                TBL_SCANS_BACK_STATUS)
                .from(tableName)
                .where(TBL_SCANS_SOURCE + "=" + 2)
                .andWhere(TBL_SCANS_FRONT_STATUS + "=" + 0 + " OR " + TBL_SCANS_BACK_STATUS + "=" + 0)
                .toString();
        Cursor cursor = dbHelper.query(scanSql);
        // The row count is only a capacity hint: each side at status 0 with non-empty image text
        // adds one entry, so front 0 with text "a" and back 1 yields one front entry.
        List<AuthTokenProvider> hrsList = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_STATUS)) == 0) {
                String sessionToken = cursor.getString(cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_IMAGE));
                if (!TextUtils.isEmpty(sessionToken)) {
                    // The false flag sets these entries apart from the ones getUnfinishedImages
                    // builds with true.
                    HttpResponse hrs = new HttpResponse(cursor.getLong(cursor.getColumnIndexOrThrow(TBL_SCANS_ID)),
                            sessionToken,
                            false,
                            TBL_SCANS_FRONT_STATUS,
                            this);
                    hrsList.add(hrs);
                }
            }
            if (cursor.getInt(cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_STATUS)) == 0) {
                String sessionToken = cursor.getString(cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_IMAGE));
                if (!TextUtils.isEmpty(sessionToken)) {
                    HttpResponse hrs = new HttpResponse(cursor.getLong(cursor.getColumnIndexOrThrow(TBL_SCANS_ID)),
                            sessionToken,
                            false,
                            TBL_SCANS_BACK_STATUS,
                            this);
                    hrsList.add(hrs);
                }
            }
        }
        cursor.close();
        return hrsList;
    }

    @Override
    public boolean hasImage(String sessionToken) {
        String query = SQLiteQueryBuilder.buildQueryString(
                false,
                tableName,
                SqlUtils.countColumns(TBL_SCANS_ID),
                TBL_SCANS_FRONT_IMAGE + "=? OR " + TBL_SCANS_BACK_IMAGE + "=?",
                null,
                null,
                null,
                null
        );
        // The token is bound twice, once for each image column.
        Cursor cursor = dbHelper.query(query, sessionToken, sessionToken);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count > 0;
    }

    void updateBarcode(long oldBarcodeId, long newBarcodeId) {
        ContentValues values = new ContentValues();
        values.put(TBL_SCANS_BARCODEID, newBarcodeId);
        // Reassigns every scan of the old barcode, whatever its source or hidden flag.
        dbHelper.update(tableName, values, TBL_SCANS_BARCODEID + "=?", Long.toString(oldBarcodeId));
    }

    void deleteByBarcodes(Collection<Long> barcodeIds) {
        // Ids are written into the SQL rather than bound, so no variable limit applies; an empty
        // collection gives "IN ()", which in SQLite matches no rows.
        StringBuilder sql = SqlUtils.inClause(TBL_SCANS_BARCODEID, barcodeIds);
        dbHelper.delete(tableName, sql.toString());
    }

    /**
     * @param barcodeId scans of the barcode.
     * @return Scans of the barcode which have at least one side with status 2. Ignores barcode ids from 9000 to 9999.
     */
    List<ScanResult> getByBarcode(long barcodeId) {
        List<ScanResult> scans = new ArrayList<>();

        // Gives "(barcode=? AND (barcode<9000 OR barcode>9999)) AND (front=2 OR back=2)"; barcode
        // 9500 always yields an empty list, and hidden scans are not excluded.
        Cursor cursor = dbHelper.query(SqlUtils.select(columns)
                .from(tableName)
                .where(TBL_SCANS_BARCODEID + "=? AND (" + TBL_SCANS_BARCODEID + "<" + 9000 + " OR " + TBL_SCANS_BARCODEID + ">" + 9999 + ")")
                .andWhere(TBL_SCANS_FRONT_STATUS + "=" + 2 + " OR " + TBL_SCANS_BACK_STATUS + "=" + 2)
                .toString(), Long.toString(barcodeId));
        while (cursor.moveToNext()) {
            scans.add(mapper.call(cursor));
        }
        cursor.close();
        return scans;
    }

    List<AuthTokenProvider> getUnfinishedImages(long barcodeId) {

        String scanSql = SqlUtils.select(TBL_SCANS_ID,
                TBL_SCANS_FRONT_IMAGE,
                TBL_SCANS_BACK_IMAGE,
                TBL_SCANS_FRONT_STATUS,
                TBL_SCANS_BACK_STATUS)
                .from(tableName)
                .where(TBL_SCANS_BARCODEID + "=? AND (" + TBL_SCANS_FRONT_STATUS + "!=? OR " + TBL_SCANS_BACK_STATUS + "!=?)")
                .toString();

        // Bound as text; SQLite applies the INTEGER affinity of the status columns, so "2"
        // compares as the number 2.
        String max = Integer.toString(2);
        Cursor cursor = dbHelper.query(scanSql, Long.toString(barcodeId), max, max);
        List<AuthTokenProvider> hrsList = new ArrayList<>(cursor.getCount());

        // A row arrives when either side is not at 2; each side not at 2 with non-empty image text
        // adds an entry, so one row can yield two.
        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_STATUS)) != 2 &&
                    cursor.getInt(cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_STATUS)) != 2)
            {
                String sessionToken = cursor.getString(cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_IMAGE));
                if (!TextUtils.isEmpty(sessionToken)) {
                    HttpResponse hrs = new HttpResponse(cursor.getLong(cursor.getColumnIndexOrThrow(TBL_SCANS_ID)),
                            sessionToken, true,
                            TBL_SCANS_FRONT_STATUS,
                            this);
                    hrsList.add(hrs);
                }
            }
            if (cursor.getInt(cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_STATUS)) != 2) {
                String sessionToken = cursor.getString(cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_IMAGE));
                if (!TextUtils.isEmpty(sessionToken)) {
                    HttpResponse hrs = new HttpResponse(cursor.getLong(cursor.getColumnIndexOrThrow(TBL_SCANS_ID)),
                            sessionToken, true,
                            TBL_SCANS_BACK_STATUS,
                            this);
                    hrsList.add(hrs);
                }
            }
        }
        cursor.close();
        return hrsList;
    }

    /**
     * @return all hidden scans where neither side has status 2.
     */
    List<ScanResult> getHiddenScans() {

        // Unlike getCompletedScans, this does not exclude the 9000 to 9999 barcode range.
        Cursor cursor = dbHelper.query(SqlUtils.select(columns)
                .from(tableName)
                .where(TBL_SCANS_FRONT_STATUS + "!=" + 2 + " AND " + TBL_SCANS_BACK_STATUS + "!=" + 2 + " AND " + TBL_SCANS_HIDDEN + "=" + 1)
                .toString());
        List<ScanResult> scans = mapRows(cursor, mapper::call);
        cursor.close();
        return scans;
    }

    /**
     * @return all scans where at least one side has status 2, except for barcode ids from 9000 to 9999.
     */
    List<ScanResult> getCompletedScans() {
        List<ScanResult> scans = new ArrayList<>();

        // Same filters as getByBarcode without the barcode match.
        Cursor cursor = dbHelper.query(SqlUtils.select(columns)
                .from(tableName)
                .where(TBL_SCANS_BARCODEID + "<" + 9000 + " OR " + TBL_SCANS_BARCODEID + ">" + 9999)
                .andWhere(TBL_SCANS_FRONT_STATUS + "=" + 2 + " OR " + TBL_SCANS_BACK_STATUS + "=" + 2)
                .toString()
        );
        while (cursor.moveToNext()) {
            scans.add(mapper.call(cursor));
        }
        cursor.close();
        return scans;
    }

    Observable<List<ScanResult>> observeByBarcode(long id) {
        // Hidden scans are left out and the newest scan time comes first.
        String sql = SqlUtils.select(columns)
                .from(tableName)
                .where(TBL_SCANS_BARCODEID + "=?")
                .andWhere(TBL_SCANS_HIDDEN + "!=" + 1)
                .orderByDesc(TBL_SCANS_SCAN_TIME)
                .toString();
        // Emits on subscription and after writes to this table made through dbHelper, but not
        // after writes through database such as updateStatus; distinctUntilChanged drops a list
        // equal to the previous one.
        return dbHelper.createQuery(tableName, sql, Long.toString(id))
                .mapToList(mapper).map(Collections::unmodifiableList).distinctUntilChanged();
    }

    void hideBarcode(long barcodeId) {
        ContentValues values = new ContentValues();
        // Hidden rows drop out of observeByBarcode and may then appear in getHiddenScans.
        values.put(TBL_SCANS_HIDDEN, 1);
        dbHelper.update(tableName, values, TBL_SCANS_BARCODEID + "=?", Long.toString(barcodeId));
    }

    void hideBarcodeBySource(long barcodeId, int source) {
        ContentValues values = new ContentValues();
        values.put(TBL_SCANS_HIDDEN, 1);
        // Only scans from the given source are hidden; rows from other sources stay visible.
        dbHelper.update(tableName, values, TBL_SCANS_BARCODEID + "=? AND " + TBL_SCANS_SOURCE + "=?",
                Long.toString(barcodeId),
                Integer.toString(source));
    }

    /**
     * Turns the current cursor row into a ScanResult, resolving column indices by name on the
     * first call and reusing them for every later cursor.
     */
    private static class ScanMapper implements Func1<Cursor, ScanResult> {
        boolean initialized = false;
        int scanIdIndex;
        int barcodeIdIndex;
        int scannedTimeIndex;
        int frontImageIndex;
        int backImageIndex;
        int frontStatusIndex;
        int backStatusIndex;

        private void cacheColumnIndices(Cursor cursor) {
            scanIdIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_ID);
            barcodeIdIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_BARCODEID);
            scannedTimeIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_SCAN_TIME);
            frontImageIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_IMAGE);
            backImageIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_IMAGE);
            frontStatusIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_FRONT_STATUS);
            backStatusIndex = cursor.getColumnIndexOrThrow(TBL_SCANS_BACK_STATUS);
            initialized = true;
        }

        @Override
        public ScanResult call(Cursor cursor) {
            if (!initialized) {
                cacheColumnIndices(cursor);
            }
            return new ScanResult(cursor.getLong(scanIdIndex),
                    cursor.getLong(barcodeIdIndex),
                    cursor.getLong(scannedTimeIndex),
                    cursor.getString(frontImageIndex),
                    cursor.getString(backImageIndex),
                    cursor.getInt(frontStatusIndex),
                    cursor.getInt(backStatusIndex));
        }
    }
}
