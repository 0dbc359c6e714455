/*
 * Stores column sections, each with an order, a name and a version, keyed by section id, and
 * HTML-escapes non-null names before every write. insert replaces any row with the same id through
 * SQLite's conflict strategy, while saveAll checks each id and updates or inserts inside one
 * transaction.
 */
package app.storage;

import app.model.ColumnSection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AvatarCoverHelper;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Collection;

public class ColumnSectionAdapter extends KeyedTableAdapter<ColumnSection> {
	private final static String COL_COLUMN_SECTION_ID = "biColumnSectionId";
	private final static String COL_SECTION_ORDER = "iSectionOrder";
	private final static String COL_SECTION_NAME = "vcSectionName";
	private final static String COL_VERSION_NUMBER = "iVersionNumber";

	ColumnSectionAdapter(SQLiteDatabase database, BriteDatabase dbHelper) {
		super("tblColumnSections", COL_COLUMN_SECTION_ID, database, dbHelper);
		tag = "ColumnSectionAdapter";

		columns = new String[]{COL_COLUMN_SECTION_ID, COL_SECTION_ORDER,
				COL_SECTION_NAME, COL_VERSION_NUMBER};

		createSql = "create table " + tableName +
				"(" + COL_COLUMN_SECTION_ID + " INTEGER primary key," +
				" " + COL_SECTION_ORDER + " INTEGER not null," +
				" " + COL_SECTION_NAME + " TEXT not null," +
				" " + COL_VERSION_NUMBER + " INTEGER not null" +
				");";
	}

	/**
	 * Escapes the name, then writes with CONFLICT_REPLACE, so an existing row with the same
	 * section id is removed and replaced by this one; the returned section holds the escaped name.
	 */
	private ColumnSection insertSection(long columnSectionId, int sectionOrder,
	                                    String sectionName, int versionNumber) {
		if (sectionName != null) {
			sectionName = AvatarCoverHelper.escapeHtml(sectionName);
		}

		ContentValues args = new ContentValues();
		args.put(COL_COLUMN_SECTION_ID, columnSectionId);
		args.put(COL_SECTION_ORDER, sectionOrder);
		args.put(COL_SECTION_NAME, sectionName);
		args.put(COL_VERSION_NUMBER, versionNumber);
		database.insertWithOnConflict(tableName, null, args,
				SQLiteDatabase.CONFLICT_REPLACE);
		return new ColumnSection(columnSectionId, sectionOrder, sectionName, versionNumber);
	}

	@Override
	public ColumnSection insert(ColumnSection item) {
		return insertSection(item.getColumnSectionId(), item.getSectionOrder(),
				item.getSectionName(), item.getVersionNumber());
	}

	/**
	 * Upserts sections inside one transaction, escaping each non-null name first; a failed write
	 * skips setTransactionSuccessful so endTransaction rolls back the batch.
	 */
	void saveAll(Collection<ColumnSection> sections) {
		database.beginTransaction();

		try {
			for (ColumnSection section : sections) {
				String sectionName = null;
				if (section.getSectionName() != null) {
					sectionName = AvatarCoverHelper.escapeHtml(section.getSectionName());
				}

				ContentValues values = new ContentValues();
				values.put(COL_SECTION_ORDER, section.getSectionOrder());
				values.put(COL_SECTION_NAME, sectionName);
				values.put(COL_VERSION_NUMBER, section.getVersionNumber());

				// isEmpty stays true when no row has this section id, which selects the insert
				// branch with the caller's id; otherwise the row is updated without touching its
				// key.
				boolean isEmpty = true;
				Cursor cursor = database
						.query(tableName,
								new String[]{COL_COLUMN_SECTION_ID},
								COL_COLUMN_SECTION_ID + "=" + section.getColumnSectionId(),
								null,
								null,
								null,
								null
						);
				if (cursor.getCount() > 0) {
					isEmpty = false;
				}

				cursor.close();

				if (isEmpty) {
					values.put(COL_COLUMN_SECTION_ID, section.getColumnSectionId());
					database.insert(tableName, null, values);
				} else {
					database.update(tableName, values,
							COL_COLUMN_SECTION_ID + "=" + section.getColumnSectionId(), null);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
