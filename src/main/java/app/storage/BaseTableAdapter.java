/*
 * Base for single-table adapters. It holds the table name, the id column and two handles, a raw
 * SQLiteDatabase and a BriteDatabase, while subclass constructors fill in tag, columns and
 * createSql. Its id helpers read through the raw handle.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java.util.function.Function;
import com.squareup.sqlbrite.BriteDatabase;

public abstract class BaseTableAdapter<T> {

	protected String tag;
	protected String createSql;
	protected String[] columns;
	protected final String tableName;
	protected final String idColumn;
	final SQLiteDatabase database;
	final BriteDatabase dbHelper;

	public BaseTableAdapter(String tableName, String idColumn, SQLiteDatabase db, BriteDatabase dbHelper) {
		this.tableName = tableName;
		this.idColumn = idColumn;
		this.database = db;
		this.dbHelper = dbHelper;
	}

	/**
	 * Counts non-null ids; COUNT yields a single row, and 0 is returned if no row is read.
	 */
	int countRows() {
		Cursor c = database.rawQuery("SELECT COUNT(" + idColumn + ") FROM " + tableName, null);
		int amount = (c.moveToFirst()) ? c.getInt(0) : 0;
		c.close();
		return amount;
	}

	/**
	 * Projects rows from the cursor's current position onward; the caller keeps the cursor and
	 * must close it.
	 */
	protected <U> List<U> mapRows(Cursor cursor, Function<Cursor, U> projector) {
		List<U> result = new ArrayList<>(cursor.getCount());
		while (cursor.moveToNext()) {
			U row = projector.apply(cursor);
			result.add(row);
		}
		return result;
	}

	/**
	 * Returns the given ids that are absent from the table as a set, so duplicates in the input
	 * collapse into one.
	 */
	public Set<Long> findMissingIds(Collection<Long> ids) {
		Set<Long> foundIds = findExistingIds(ids);
		Set<Long> result = new HashSet<>(ids);
		result.removeAll(foundIds);
		return result;
	}

	public Set<Long> getAllIds() {
		Cursor c = database.query(true, tableName, new String[] { idColumn }, null, null, null, null, null,
			null);
		int idPos = c.getColumnIndexOrThrow(idColumn);
		Set<Long> ids = new HashSet<>();
		while (c.moveToNext()) {
			long id = c.getLong(idPos);
			ids.add(id);
		}
		c.close();
		return ids;
	}

	public Set<Long> findExistingIds(Collection<Long> ids) {
		StringBuilder whereClause = SqlUtils.inClause(idColumn, ids);
		Cursor c = database.query(tableName, new String[] { idColumn }, whereClause.toString(), null, null, null,
			null);
		int idPos = c.getColumnIndexOrThrow(idColumn);
		Set<Long> existingIds = new HashSet<>();
		while (c.moveToNext()) {
			long id = c.getLong(idPos);
			existingIds.add(id);
		}
		c.close();
		return existingIds;
	}
}
