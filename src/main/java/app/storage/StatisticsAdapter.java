/*
 * Stores statistic events in tblStatistics, one row per action with its type code, value, barcode
 * id and timestamp. Loading maps the codes back through ActionType.fromCode and deletes rows whose
 * code no longer maps.
 */
package app.storage;

import app.model.ActionType;
import app.model.Statistic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.squareup.sqlbrite.BriteDatabase;

public class StatisticsAdapter extends KeyedTableAdapter<Statistic> {

	StatisticsAdapter(SQLiteDatabase db, BriteDatabase dh) {
		super("tblStatistics", "biId", db, dh);
		tag = "StatisticsAdapter";
		columns = new String[] { "biId", "iActionType",
			"iValue", "biBarcodeId",
			"biTimestamp" };
		createSql = "create table " + tableName +
			"(biId INTEGER primary key autoincrement, " +
			"iActionType INTEGER not null, " +
			"iValue INTEGER not null, " +
			"biBarcodeId INTEGER not null DEFAULT 0, " +
			"biTimestamp INTEGER not null);";
	}

	/**
	 * Reads all rows and returns those with a known action type. Ids of rows whose code gives null
	 * are gathered and deleted only after the cursor is closed, so each load removes them.
	 * Example: of three rows where one code has no ActionType, two statistics are returned and
	 * that one row is deleted.
	 */
	ArrayList<Statistic> loadAll() {
		ArrayList<Statistic> results = new ArrayList<>();
		ArrayList<Long> knownInvalidValues = new ArrayList<>();
		Cursor cursor = database.query(true, tableName, columns, null, null, null, null, null, null);
		int idColumn = cursor.getColumnIndexOrThrow("biId");
		int actionTypeColumn = cursor.getColumnIndexOrThrow("iActionType");
		int valueColumn = cursor.getColumnIndexOrThrow("iValue");
		int barcodeIdColumn = cursor.getColumnIndexOrThrow("biBarcodeId");
		int timestampColumn = cursor.getColumnIndexOrThrow("biTimestamp");
		while (cursor.moveToNext()) {
			long id = cursor.getLong(idColumn);
			ActionType actionType = ActionType.fromCode(cursor.getInt(actionTypeColumn));
			if (actionType != null) {
				long value = cursor.getLong(valueColumn);
				long barcodeId = cursor.getLong(barcodeIdColumn);
				long timestamp = cursor.getLong(timestampColumn);
				results.add(new Statistic(id, actionType, value, barcodeId, timestamp));
			}
			else {
				knownInvalidValues.add(id);
			}
		}
		cursor.close();
		deleteByIds(knownInvalidValues);

		return results;
	}

	@Override
	public Statistic insert(Statistic statistic) {
		ActionType actionType = statistic.getActionType();
		long value = statistic.getActionValue();
		long groupId = statistic.getItemId();
		long timestamp = statistic.getTimestamp();

		ContentValues values = new ContentValues();
		values.put("iActionType", actionType.getCode());
		values.put("iValue", value);
		values.put("biBarcodeId", groupId);
		values.put("biTimestamp", timestamp);

		// SQLiteDatabase.insert returns -1 on failure, and whatever id comes back is placed in the
		// returned Statistic.
		long id = database.insert(tableName, null, values);
		return new Statistic(id, actionType, value, groupId, timestamp);
	}
}
