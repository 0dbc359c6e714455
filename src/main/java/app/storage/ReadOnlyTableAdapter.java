/*
 * Exposes a table to TableRegistry as a source descriptor, reporting its name and createSql, with
 * only the base adapter's read helpers.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;

public class ReadOnlyTableAdapter<T> extends BaseTableAdapter<T> implements TableRegistry.SourceDescriptor {

	ReadOnlyTableAdapter(String tableName, String idColumn, SQLiteDatabase db, BriteDatabase dbHelper) {
		super(tableName, idColumn, db, dbHelper);
	}

	@Override
	public String getValue() {
		return createSql;
	}

	@Override
	public String name() {
		return tableName;
	}
}
