package app.storage;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * Exposes only the table name and its create statement as a source descriptor. It adds no write
 * methods.
 */
public class ReadOnlyTableAdapter<T> extends BaseTableAdapter<T> implements TableRegistry.SourceDescriptor {

	ReadOnlyTableAdapter(String tableName, String idColumn, SQLiteDatabase db, DatabaseHelper dbHelper) {
		super(tableName, idColumn, db, dbHelper);
	}

	/**
	 * Returns the create statement set by the subclass. This is null if none was set.
	 */
	@Override
	public String getValue() {
		return createSql;
	}

	@Override
	public String name() {
		return tableName;
	}
}
