/*
 * Runs the queries and updates on scan rows and turns the rows into Scan objects and image
 * resources. Each row holds a barcode link, a source code, a hidden flag, and front and back image
 * paths with a status per side. Reads that return Scan objects share one CursorToScanFunc, which
 * caches column indices from the first cursor it sees, so every such query selects the same
 * columns array. Image resources are built per side as ScanImage objects that carry this adapter
 * and the status column name of their side.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.Scan;
import com.alviRel.haystack.model.ScanImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ScansAdapter extends TableAdapter<Scan> implements ResourceTable {

	/**
	 * Shared by getScansForBarcode, getScansWithImages, getHiddenScans and observeScans; its
	 * cached indices stay valid only because all of them select columns in the same order.
	 */
	private final CursorToScanFunc scanMapper;

	ScansAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {
		super(
				"tblScans",
				"biScanId",
				database,
				briteDatabase);

		tag = "ScanAdapter";

		columns = new String[] {
				"biScanId",
				"biBarcodeId",
				"iSource",
				"biScannedTime",
				"tFrontImage",
				"tBackImage",
				"iFrontStatus",
				"iBackStatus"
		};

		createSql =
				"CREATE TABLE tblScans (\n" +
						"biScanId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
						"biBarcodeId INTEGER NOT NULL,\n" +
						"iSource INTEGER NOT NULL,\n" +
						"iHidden INTEGER NOT NULL DEFAULT 0,\n" +
						"biScannedTime INTEGER NOT NULL,\n" +
						"tFrontImage TEXT DEFAULT NULL,\n" +
						"tBackImage TEXT DEFAULT NULL,\n" +
						"iFrontStatus INTEGER NOT NULL DEFAULT 0,\n" +
						"iBackStatus INTEGER NOT NULL DEFAULT 0" +
						"\n);";

    	scanMapper = new CursorToScanFunc();
	}

	/**
	 * Inserts or replaces a scan row; when getUploadedAt is non-null it is used as biScanId, so an
	 * existing row with that id is replaced.
	 */
	void saveScan(Scan scan, int actionType) {
		ContentValues cv = new ContentValues();

		if (scan.getUploadedAt() != null)
			cv.put("biScanId", scan.getUploadedAt());
		cv.put("biBarcodeId", scan.getCapturedAt());
		cv.put("iSource", actionType);
		cv.put("biScannedTime", scan.getProcessedAt());
		cv.put("tFrontImage", scan.getFrontText());
		cv.put("tBackImage", scan.getBackText());
		cv.put("iFrontStatus", scan.getFrontRotation());
		cv.put("iBackStatus", scan.getBackRotation());

		// REPLACE deletes the old row and inserts a new one, so iHidden, which is not in cv,
		// returns to its default 0 on a replaced row.
		long id = briteDatabase.insert(tableName, cv, SQLiteDatabase.CONFLICT_REPLACE);

		// For a new row, insert returns its ROWID; biScanId is read back by that ROWID and stored
		// through setUploadedAt, so later calls such as updateScan can address the row.
		if (scan.getUploadedAt() == null) {
			String query = SQLiteQueryBuilder.buildQueryString(false, tableName, new String[]{"biScanId"}, "ROWID=?", null, null, null, null);
			Cursor c = briteDatabase.query(query, Long.toString(id));
			if (c.moveToFirst())
				scan.setUploadedAt(c.getLong(0));
			c.close();
		}
	}

	/**
	 * sideColumn is a column name used as a ContentValues key, not a bound value, e.g. the
	 * "iFrontStatus" or "iBackStatus" strings this adapter hands to ScanImage.
	 */
	public void updateStatus(long scanId, String sideColumn, int status) {
		ContentValues cv = new ContentValues();
		cv.put(sideColumn, status);
		database.update(tableName, cv, "biScanId=?", new String[] { Long.toString(scanId)});
	}

	/**
	 * Updates every stored field except iSource and iHidden on the row whose biScanId equals
	 * getUploadedAt, which must already be set, as saveScan does for new rows.
	 */
	public void updateScan(Scan scan) {
		ContentValues cv = new ContentValues();
		cv.put("biBarcodeId", scan.getCapturedAt());
		cv.put("biScannedTime", scan.getProcessedAt());
		cv.put("tFrontImage", scan.getFrontText());
		cv.put("tBackImage", scan.getBackText());
		cv.put("iFrontStatus", scan.getFrontRotation());
		cv.put("iBackStatus", scan.getBackRotation());

		briteDatabase.update(
				tableName,
				cv,
				"biScanId=?",
				Long.toString(scan.getUploadedAt()));
	}

	@Override
	public List<IResource> getResources() {
        // Selects rows with iSource 2 that still have at least one side at status 0; the built
        // WHERE is "(iSource=2) AND (iFrontStatus=0 OR iBackStatus=0)".
        String select = SQL.select(
                "biScanId",
				"tFrontImage",
				"tBackImage",
                "iFrontStatus",
                "iBackStatus")
            .table(tableName)
            .where("iSource=2")
            .andWhere("iFrontStatus=0 OR iBackStatus=0")
            .toString();

        Cursor cursor = briteDatabase.query(select);

		// getCount only sizes the list; a row can add zero, one or two resources.
		List<IResource> resources = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            // Each side is checked on its own and added only if its status is 0 and its path is
            // non-empty, so a row with front status 0 and back status 2 adds only the front.
            if (cursor.getInt(cursor.getColumnIndexOrThrow("iFrontStatus")) == 0) {
                String image = cursor.getString(cursor.getColumnIndexOrThrow("tFrontImage"));

                if (!TextUtils.isEmpty(image))
                    resources.add(new ScanImage(
                            cursor.getLong(cursor.getColumnIndexOrThrow("biScanId")),
                            image,
                            false,
                            "iFrontStatus",
                            this));
            }

			if (cursor.getInt(cursor.getColumnIndexOrThrow("iBackStatus")) == 0) {
				String image = cursor.getString(cursor.getColumnIndexOrThrow("tBackImage"));

				if (!TextUtils.isEmpty(image))
					resources.add(new ScanImage(
							cursor.getLong(cursor.getColumnIndexOrThrow("biScanId")),
							image,
							false,
							"iBackStatus",
							this));
			}
        }

        cursor.close();

        return resources;
	}

	@Override
	public boolean hasImage(String image) {
		// Counts rows where the image string equals either the front or the back path; the same
		// value is bound to both placeholders.
		String query = SQLiteQueryBuilder.buildQueryString(false, tableName, SQL.countColumns("biScanId"), "tFrontImage=? OR tBackImage=?", null, null, null, null);
		Cursor cursor = briteDatabase.query(query, image, image);

		int count = 0;
		if (cursor.moveToFirst())
			count = cursor.getInt(0);

		cursor.close();

		return count > 0;
	}

	/**
	 * Moves all scans of oldId to newId; scans already under newId are left as they are.
	 */
	void updateBarcode(long oldId, long newId) {
		ContentValues cv = new ContentValues();
		cv.put("biBarcodeId", newId);

		briteDatabase.update(tableName, cv, "biBarcodeId=?", Long.toString(oldId));
	}

	@Override
	public Scan insert(Scan scan) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * The ids are written inline; an empty or null collection gives "IN ()" and deletes nothing.
	 */
	void deleteByBarcodes(Collection<Long> ids) {
		StringBuilder where = SQL.longInClause("biBarcodeId", ids);
		this.briteDatabase.delete(tableName, where.toString());
	}

    List<Scan> getScansForBarcode(long barcodeId) {
		List<Scan> scans = new ArrayList<>();

		// Matches the barcode only when it lies outside 9000 to 9999 and at least one side has
		// status 2; for example, barcodeId 9500 always yields an empty list.
		String select = SQL.select(columns)
				.table(tableName)
				.where("biBarcodeId=? AND (biBarcodeId<9000 OR biBarcodeId>9999)")
				.andWhere("iFrontStatus=2 OR iBackStatus=2")
				.toString();

		Cursor cursor = briteDatabase.query(select, Long.toString(barcodeId));

		while (cursor.moveToNext()) {
			scans.add(scanMapper.call(cursor));
		}

		cursor.close();

		return scans;
	}

	/**
	 * Collects the image paths of this barcode's scans on sides whose status is not 2; the status
	 * is bound as the string "2" to both placeholders.
	 */
	List<IResource> getPendingImages(long barcodeId) {
		String where = "biBarcodeId=? AND (iFrontStatus!=? OR iBackStatus!=?)";

		String query = SQL.select(
				"biScanId",
				"tFrontImage",
				"tBackImage",
				"iFrontStatus",
				"iBackStatus"
		)
				.table(tableName)
				.where(where)
				.toString();

		String imageReady = Integer.toString(2);

		Cursor cursor = briteDatabase.query(query, Long.toString(barcodeId), imageReady, imageReady);

		List<IResource> resources = new ArrayList<>(cursor.getCount());

		while (cursor.moveToNext()) {
			if (cursor.getInt(cursor.getColumnIndexOrThrow("iFrontStatus")) != 2 &&
					cursor.getInt(cursor.getColumnIndexOrThrow("iFrontStatus")) != 2) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow("tFrontImage"));

				if (!TextUtils.isEmpty(path))
					resources.add(new ScanImage(
							cursor.getLong(cursor.getColumnIndexOrThrow("biScanId")),
							path,
							true,
							"iFrontStatus",
							this));
			}

			if (cursor.getInt(cursor.getColumnIndexOrThrow("iBackStatus")) != 2) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow("tBackImage"));

				if (!TextUtils.isEmpty(path))
					resources.add(new ScanImage(
							cursor.getLong(cursor.getColumnIndexOrThrow("biScanId")),
							path,
							true,
							"iBackStatus",
							this));
			}
		}

		cursor.close();

		return resources;
	}


    /**
     * Maps a cursor row to a Scan, resolving column indices on the first call and reusing them
     * afterwards; iSource is selected but not passed to Scan.
     */
    static private class CursorToScanFunc implements Func1<Cursor, Scan> {
		int scanIdIndex;
		int barcodeIdIndex;
		int scannedTimeIndex;
		int frontImageIndex;
		int backImageIndex;
		int frontStatusIndex;
		int backStatusIndex;

        boolean columnsMapped = false;

		private void mapColumns(Cursor cursor) {
            scanIdIndex = cursor.getColumnIndexOrThrow("biScanId");
            barcodeIdIndex = cursor.getColumnIndexOrThrow("biBarcodeId");
            scannedTimeIndex = cursor.getColumnIndexOrThrow("biScannedTime");
            frontImageIndex = cursor.getColumnIndexOrThrow("tFrontImage");
            backImageIndex = cursor.getColumnIndexOrThrow("tBackImage");
            frontStatusIndex = cursor.getColumnIndexOrThrow("iFrontStatus");
            backStatusIndex = cursor.getColumnIndexOrThrow("iBackStatus");

            columnsMapped = true;
        }

		@Override
		public Scan call(Cursor cursor) {
            // columnsMapped never resets, so a later cursor with a different column order would be
            // read at the wrong indices.
            if (!columnsMapped)
                mapColumns(cursor);

			return new Scan(
					cursor.getLong(scanIdIndex),
					cursor.getLong(barcodeIdIndex),
					cursor.getLong(scannedTimeIndex),
					cursor.getString(frontImageIndex),
					cursor.getString(backImageIndex),
					cursor.getInt(frontStatusIndex),
					cursor.getInt(backStatusIndex));
		}
	}

	/**
	 * Returns hidden scans where neither side has status 2, mapped with the shared scanMapper.
	 */
	List<Scan> getHiddenScans() {
        String where = "iFrontStatus!=2 AND iBackStatus!=2 AND iHidden=1";
        String query = SQL.select(columns)
                .table(tableName)
                .where(where)
                .toString();

        Cursor cursor = briteDatabase.query(query);

		List<Scan> scans = mapRows(cursor, scanMapper);

        cursor.close();

        return scans;
	}

	List<Scan> getScansWithImages() {
		List<Scan> scans = new ArrayList<>();

        // Excludes barcodes 9000 to 9999 and keeps rows where either side has status 2; andWhere
        // keeps each OR grouped: "(biBarcodeId<9000 OR biBarcodeId>9999) AND (iFrontStatus=2 OR
        // iBackStatus=2)".
        String where = "biBarcodeId<9000 OR biBarcodeId>9999";
        String query = SQL.select(columns)
            .table(tableName)
            .where(where)
            .andWhere("iFrontStatus=2 OR iBackStatus=2")
            .toString();

        Cursor cursor = briteDatabase.query(query);

        while (cursor.moveToNext()) {
            scans.add(scanMapper.call(cursor));
        }

		cursor.close();

		return scans;
	}

	/**
	 * Emits the barcode's visible scans, newest biScannedTime first; SQLBrite re-runs the query
	 * after writes to tblScans made through briteDatabase, and each emission is mapped row by row
	 * with scanMapper.
	 */
	Observable<List<Scan>> observeScans(long barcodeId) {
		String query = SQL.select(columns)
            .table(tableName)
            .where("biBarcodeId=?")
            .andWhere("iHidden!=1")
            .orderByDesc("biScannedTime")
            .toString();

		return briteDatabase.createQuery(tableName, query, Long.toString(barcodeId))
            .mapToList(scanMapper);
	}

	/**
	 * Sets iHidden on every scan of the barcode, which drops them from observeScans results.
	 */
	void hideScans(long barcodeId) {
		ContentValues cv = new ContentValues();
		cv.put("iHidden", 1);

		briteDatabase.update(tableName, cv, "biBarcodeId=?", Long.toString(barcodeId));
	}

	/**
	 * Works like hideScans but touches only the rows whose iSource equals sourceValue.
	 */
	void hideScansBySource(long barcodeId, int sourceValue) {
		ContentValues cv = new ContentValues();
		cv.put("iHidden", 1);
		briteDatabase.update(tableName, cv, "biBarcodeId=? AND iSource=?", Long.toString(barcodeId), Integer.toString(sourceValue));
	}
}
