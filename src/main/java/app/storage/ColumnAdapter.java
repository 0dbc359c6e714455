/*
 * Stores column definitions in a table keyed by column id and returns Column objects bound to this
 * adapter. Every write derives the downloaded flag from the icon path: a null or empty path is
 * stored as NULL with the flag set to 1, any other path is stored with the flag 0, so only columns
 * with an icon wait in getPendingImages until markIconDownloaded sets the flag. Lookups cover a
 * single name, all id-to-version pairs and whether any row uses a given icon path; updateAll
 * upserts a list in one transaction.
 */
package app.storage;

import app.model.Column;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.account.AuthTokenProvider;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnAdapter extends KeyedTableAdapter<Column> implements ScanImageSource {
	private final static String COL_COLUMN_ID = "biColumnId";
	private final static String COL_COLUMN_NAME = "vcColumnName";
	private final static String COL_COLUMN_TYPE = "vcColumnType";
	private final static String COL_ICON_PATH = "vcIconPath";
	private final static String COL_COLUMN_DESCRIPTION = "vcColumnDescription";
	private final static String COL_IS_MULTIPLE = "bIsMultiple";
	private final static String COL_VERSION_NUMBER = "iVersionNumber";
	private final static String COL_ICON_WAS_DOWNLOADED = "bIconWasDownloaded";

	ColumnAdapter(SQLiteDatabase db, BriteDatabase dbHelper) {
		super("tblColumns", COL_COLUMN_ID, db, dbHelper);
		tag = "ColumnsAdapter";

		columns = new String[]{COL_COLUMN_ID, COL_COLUMN_NAME,
				COL_COLUMN_TYPE, COL_ICON_PATH, COL_COLUMN_DESCRIPTION, COL_IS_MULTIPLE,
				COL_VERSION_NUMBER, COL_ICON_WAS_DOWNLOADED};

		// The icon path and version columns accept NULL, and is-multiple falls back to 0 when
		// omitted.
		createSql = "create table " + tableName +
				"(" + COL_COLUMN_ID + " INTEGER primary key," +
				" " + COL_COLUMN_NAME + " TEXT not null," +
				" " + COL_COLUMN_TYPE + " TEXT not null," +
				" " + COL_ICON_PATH + " TEXT null," +
				" " + COL_VERSION_NUMBER + " INTEGER null," +
				" " + COL_ICON_WAS_DOWNLOADED + " INTEGER not null," +
				" " + COL_COLUMN_DESCRIPTION + " TEXT," +
				" " + COL_IS_MULTIPLE + " INTEGER not null default 0" +
				");";
	}

	/**
	 * Maps the current cursor row to a Column by column name, so the cursor must include every
	 * name in the columns array; both flags read as true for any non-zero value.
	 */
	private Column readRow(Cursor cursor) {
		long columnId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_COLUMN_ID));
		String columnName = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_NAME));
		String columnType = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_TYPE));
		String iconPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_ICON_PATH));
		String columnDescription = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_DESCRIPTION));
		boolean isMultiple = cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_MULTIPLE)) != 0;
		int versionNumber = cursor.getInt(cursor.getColumnIndexOrThrow(COL_VERSION_NUMBER));
		boolean iconWasDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ICON_WAS_DOWNLOADED)) != 0;

		return new Column(columnId, columnName, columnType, iconPath, columnDescription,
				isMultiple, versionNumber, iconWasDownloaded, this);
	}

	@Override
	public List<AuthTokenProvider> getPendingImages() {
		List<AuthTokenProvider> result = new ArrayList<>();
		String[] projection = {COL_COLUMN_ID, COL_ICON_PATH};
		String where = COL_ICON_WAS_DOWNLOADED + " = 0";
		String query = SQLiteQueryBuilder
				.buildQueryString(false, tableName, projection, where, null, null, null, null);
		Cursor cursor = dbHelper.query(query);
		while (cursor.moveToNext()) {
			long columnId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_COLUMN_ID));
			String iconPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_ICON_PATH));
			AuthTokenProvider category = new Column(columnId, null, null, iconPath, null, false,
					Integer.MAX_VALUE, false, this);
			result.add(category);
		}
		cursor.close();
		return result;
	}

	@Override
	public boolean hasImage(String imageToken) {
		String where = COL_ICON_PATH + "=?";
		String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
				SqlUtils.countColumns(COL_ICON_PATH), where, null, null, null, null);
		Cursor cursor = dbHelper.query(query, imageToken);
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return count > 0;
	}

	/**
	 * Wraps the single name in a list for the in-clause helper and returns the first matching row,
	 * or null when no row has that name.
	 */
	Column findByName(String name) {
		Column result = null;
		ArrayList<String> columnNames = new ArrayList<>();
		columnNames.add(name);
		StringBuilder where = SqlUtils.inClauseStrings(COL_COLUMN_NAME, columnNames);
		Cursor cursor = database.query(true, tableName, columns, where.toString(), null,
				null, null, null, null);
		if (cursor.moveToFirst()) {
			result = readRow(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * Builds a map from id to version; since id is the primary key no entry overwrites another,
	 * and an empty table yields an empty map.
	 */
	Map<Long, Integer> getVersionNumbers() {
		String query = SqlUtils.select(COL_COLUMN_ID, COL_VERSION_NUMBER).from(tableName).toString();
		Cursor cursor = database.rawQuery(query, null);
		Map<Long, Integer> versions = new HashMap<>();
		while (cursor.moveToNext()) {
			// Values are read by position, matching the select order of id then version.
			versions.put(cursor.getLong(0), cursor.getInt(1));
		}
		cursor.close();
		return versions;
	}

	@Override
	public Column insert(Column item) {
		ContentValues values = new ContentValues();
		values.put(COL_COLUMN_ID, item.getColumnId());
		values.put(COL_COLUMN_NAME, item.getColumnName());
		values.put(COL_COLUMN_TYPE, item.getColumnType());
		boolean iconWasDownloaded;
		String token = item.getToken();
		// A column without an icon path has nothing to download.
		if (token == null || token.isEmpty()) {
			values.putNull(COL_ICON_PATH);
			iconWasDownloaded = true;
		} else {
			values.put(COL_ICON_PATH, token);
			iconWasDownloaded = false;
		}
		values.put(COL_ICON_WAS_DOWNLOADED, iconWasDownloaded ? 1 : 0);
		values.put(COL_COLUMN_DESCRIPTION, item.getColumnDescription());
		values.put(COL_IS_MULTIPLE, item.isMultiple() ? 1 : 0);
		values.put(COL_VERSION_NUMBER, item.getVersionNumber());
		database.insert(tableName, null, values);
		return new Column(
				item.getColumnId(),
				item.getColumnName(),
				item.getColumnType(),
				token,
				item.getColumnDescription(),
				item.isMultiple(),
				item.getVersionNumber(),
				iconWasDownloaded,
				this
		);
	}

	/**
	 * Sets the flag to 1 for the row with this id so getPendingImages no longer lists it; an
	 * unknown id changes nothing.
	 */
	public void markIconDownloaded(long imageId) {
		ContentValues args = new ContentValues();
		args.put(COL_ICON_WAS_DOWNLOADED, 1);
		String where = COL_COLUMN_ID + "=" + imageId;
		database.update(tableName, args, where, null);
	}

	/**
	 * Upserts each column by id inside one transaction and returns copies carrying the flag
	 * computed here; if any write throws, the whole batch rolls back. Because the flag is
	 * recomputed from the token on every call, writing a column that has an icon path stores flag
	 * 0 even when that icon had been marked downloaded.
	 */
	ArrayList<Column> updateAll(List<Column> columns) {
		ArrayList<Column> result = new ArrayList<>();
		database.beginTransaction();
		try {
			for (Column column : columns) {
				long columnId = column.getColumnId();
				String columnName = column.getColumnName();
				String columnType = column.getColumnType();
				String token = column.getToken() != null ? column.getToken() : null;
				boolean iconWasDownloaded;
				int versionNumber = column.getVersionNumber();

				ContentValues values = new ContentValues();
				values.put(COL_COLUMN_NAME, columnName);
				values.put(COL_COLUMN_TYPE, columnType);
				if (token == null || token.isEmpty()) {
					values.putNull(COL_ICON_PATH);
					iconWasDownloaded = true;
				} else {
					values.put(COL_ICON_PATH, token);
					iconWasDownloaded = false;
				}
				values.put(COL_ICON_WAS_DOWNLOADED, iconWasDownloaded ? 1 : 0);
				values.put(COL_COLUMN_DESCRIPTION, column.getColumnDescription());
				values.put(COL_IS_MULTIPLE, column.isMultiple() ? 1 : 0);
				values.put(COL_VERSION_NUMBER, versionNumber);

				boolean used = false;
				// The try-with-resources block closes the cursor before the write, even if the
				// count check throws.
				try (Cursor cursor =
						     database.query(tableName, new String[]{COL_COLUMN_ID},
								     COL_COLUMN_ID + "=" + columnId, null, null, null, null)) {
					if (cursor.getCount() > 0) {
						used = true;
					}
				}
				// The id goes into the values only on insert, so an update leaves the key alone
				// and an insert keeps the caller's id.
				if (used) {
					database.update(tableName, values, COL_COLUMN_ID + "=" + columnId, null);
				} else {
					values.put(COL_COLUMN_ID, columnId);
					database.insert(tableName, null, values);
				}

				result.add(new Column(columnId, columnName, columnType, token,
						column.getColumnDescription(), column.isMultiple(), versionNumber,
						iconWasDownloaded, this));
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return result;
	}
}
