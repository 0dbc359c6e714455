/*
 * Adds id-based deletes, a per-row insert contract and a transactional batch insert to the base
 * adapter. It also keeps the index statements that subclasses register, for the
 * TableRegistry.TableDescriptor methods.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.squareup.sqlbrite.BriteDatabase;

public abstract class KeyedTableAdapter<T> extends BaseTableAdapter<T> implements TableRegistry.TableDescriptor {

	private final List<String> indexStatements = new ArrayList<>();

	public KeyedTableAdapter(String tableName, String idColumn, SQLiteDatabase db, BriteDatabase dbHelper) {
		super(tableName, idColumn, db, dbHelper);
	}

	@Override
	public String getTableName() {
		return createSql;
	}

	@Override
	public List<String> getColumnNames() {
		return indexStatements;
	}

	void addIndexStatement(String indexStatement) {
		indexStatements.add(indexStatement);
	}

	public void deleteById(long id) {
		dbHelper.delete(tableName, idColumn + "=?", Long.toString(id));
	}

	public void deleteByIds(Collection<Long> ids) {
		StringBuilder whereClause = SqlUtils.inClause(idColumn, ids);
		dbHelper.delete(tableName, whereClause.toString());
	}

	public void deleteAll() {
		database.execSQL("DELETE FROM " + tableName);
	}

	public abstract T insert(T t);

	/**
	 * Deletes every row whose id is not in exceptIds.
	 */
	public void deleteExcept(Collection<Long> exceptIds) {
		dbHelper.delete(tableName, SqlUtils.notInList(idColumn, exceptIds));
	}

	/**
	 * Runs every insert inside one transaction on the raw handle. If any insert throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. Results
	 * keep the input order.
	 */
	public List<T> insertAll(Collection<T> ts) {
		List<T> result = new ArrayList<>();
		database.beginTransaction();
		try {
			for (T t : ts) {
				T inserted = insert(t);
				result.add(inserted);
			}
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
		return result;
	}
}
