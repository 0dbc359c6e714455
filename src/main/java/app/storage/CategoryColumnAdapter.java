/*
 * Persists links between a category, a column and a column section, one row per link keyed by its
 * own id, and reads them back as CategoryColumn objects. The constructor declares foreign keys to
 * the category, column and section tables and registers indexes on those three ids. Single rows
 * are written by insert, which HTML-escapes title and label, while lists are upserted by saveAll
 * inside one transaction; findByColumnId uses the nested reader to turn a stored row back into an
 * object. Boolean fields are stored as integers and read back by comparing the stored integer.
 */
package app.storage;

import app.model.CategoryColumn;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AvatarCoverHelper;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

public class CategoryColumnAdapter extends KeyedTableAdapter<CategoryColumn> {
	private final static String COL_CATEGORY_COLUMNS_ID = "biCategoryColumnsId";
	private final static String COL_IS_NULLABLE = "bIsNollable";
	private final static String COL_IS_HIDDEN = "bIsHidden";
	private final static String COL_COLUMN_MARKUP = "vcColumnMarkup";
	private final static String COL_ORDER = "iOrder";
	private final static String COL_COLUMN_SECTION_ID = "biColumnSectionId";
	private final static String COL_COLUMN_TITLE = "vcColumnTitle";
	private final static String COL_COLUMN_LABEL = "vcColumnLabel";
	private final static String COL_IS_DUPLICATE = "bDuplicate";
	private final static String COL_COLUMN_ID = "biColumnId";
	private final static String COL_CATEGORY_ID = "biCategoryId";
	private final static String COL_VERSION_NUMBER = "iVersionNumber";
	private final static String COL_CONTACT_ROLE = "vcContactRole";
	private final static String COL_ITEM_EDITOR_ORDER = "iItemEditorOrder";
	private final static String COL_IS_ITEM_EDITOR_IMPORTANT = "bIsItemEditorImportant";

	/**
	 * The two item-editor columns have DEFAULT 0, so a row written without them reads back as
	 * order 0 and not important.
	 */
	CategoryColumnAdapter(SQLiteDatabase database, BriteDatabase dbHelper) {
		super("tblCategoryColumns", COL_CATEGORY_COLUMNS_ID, database, dbHelper);
		tag = "CategoryColumnsAdapter";

		columns = new String[]{COL_CATEGORY_COLUMNS_ID, COL_CATEGORY_ID,
				COL_COLUMN_ID, COL_IS_NULLABLE, COL_IS_HIDDEN, COL_COLUMN_MARKUP,
				COL_ORDER, COL_COLUMN_SECTION_ID, COL_COLUMN_TITLE, COL_COLUMN_LABEL,
				COL_IS_DUPLICATE, COL_VERSION_NUMBER, COL_CONTACT_ROLE,
				COL_ITEM_EDITOR_ORDER, COL_IS_ITEM_EDITOR_IMPORTANT
		};

		// The three foreign key clauses point the category, column and section ids at the key
		// columns of tblCategories, tblColumns and tblColumnSections.
		createSql = "create table " + tableName +
				"(" + COL_CATEGORY_COLUMNS_ID + " INTEGER primary key," +
				" " + COL_CATEGORY_ID + " INTEGER not null," +
				" " + COL_COLUMN_ID + " INTEGER not null," +
				" " + COL_IS_NULLABLE + " INTEGER not null," +
				" " + COL_IS_HIDDEN + " INTEGER not null," +
				" " + COL_COLUMN_MARKUP + " TEXT null," +
				" " + COL_ORDER + " INTEGER not null," +
				" " + COL_COLUMN_SECTION_ID + " INTEGER not null," +
				" " + COL_COLUMN_TITLE + " TEXT null," +
				" " + COL_COLUMN_LABEL + " TEXT null," +
				" " + COL_IS_DUPLICATE + " INTEGER not null," +
				" " + COL_VERSION_NUMBER + " INTEGER not null," +
				" " + COL_CONTACT_ROLE + " TEXT null," +
				" " + COL_ITEM_EDITOR_ORDER + " INTEGER NOT NULL DEFAULT 0," +
				" " + COL_IS_ITEM_EDITOR_IMPORTANT + " INTEGER NOT NULL DEFAULT 0," +
				" " + SqlUtils.foreignKeySql(COL_CATEGORY_ID, "tblCategories", COL_CATEGORY_ID) +
				SqlUtils.foreignKeySql(COL_COLUMN_ID, "tblColumns", COL_COLUMN_ID) +
				SqlUtils.foreignKeySql(COL_COLUMN_SECTION_ID, "tblColumnSections", COL_COLUMN_SECTION_ID) +
				");";
		// Indexes on each of the three foreign ids serve lookups by category, column or section,
		// including the column-id search in findByColumnId.
		addIndexStatement("create index indTblCategoryColumnsCategoryId on " + tableName + " (" + COL_CATEGORY_ID + ")");
		addIndexStatement("create index indTblCategoryColumnsColumnId on " + tableName + " (" + COL_COLUMN_ID + ")");
		addIndexStatement("create index indTblCategoryColumnsColumnSectionId on " + tableName + " (" + COL_COLUMN_SECTION_ID + ")");
	}

	/**
	 * Returns the first row whose column id matches, or null when none does; column id is not
	 * unique in this table, so with several matching rows only the first one the query yields is
	 * returned.
	 */
	CategoryColumn findByColumnId(long columnId) {
		String where = COL_COLUMN_ID + "=?";
		String[] args = new String[]{Long.toString(columnId)};
		// The id is passed as a bound argument rather than concatenated into the where text.
		Cursor cursor = database.query(tableName, columns, where, args, null, null, null);
		CategoryColumn column = null;
		if (cursor.moveToFirst()) {
			CategoryColumnReader r = new CategoryColumnReader();
			column = r.readRow(cursor);
		}
		cursor.close();
		return column;
	}

	@Override
	public CategoryColumn insert(CategoryColumn item) {
		ContentValues v = new ContentValues();

		v.put(COL_CATEGORY_COLUMNS_ID, item.getCategoryColumnId());
		v.put(COL_CATEGORY_ID, item.getCategoryId());
		v.put(COL_COLUMN_ID, item.getColumnId());
		v.put(COL_IS_NULLABLE, item.isNullable());
		v.put(COL_IS_HIDDEN, item.isHidden());

		// Null markup is stored as SQL NULL, which the TEXT null column allows.
		if (item.getColumnMarkup() != null) {
			v.put(COL_COLUMN_MARKUP, item.getColumnMarkup());
		} else {
			v.putNull(COL_COLUMN_MARKUP);
		}

		v.put(COL_ORDER, item.getOrder());
		v.put(COL_COLUMN_SECTION_ID, item.getColumnSectionId());

		// Title and label are HTML-escaped before storing; a null stays null and skips escaping.
		String title = item.getColumnTitle();
		if (title != null) {
			title = AvatarCoverHelper.escapeHtml(title);
			v.put(COL_COLUMN_TITLE, title);
		} else {
			v.putNull(COL_COLUMN_TITLE);
		}

		String label = item.getColumnLabel();
		if (label != null) {
			label = AvatarCoverHelper.escapeHtml(label);
			v.put(COL_COLUMN_LABEL, label);
		} else {
			v.putNull(COL_COLUMN_LABEL);
		}

		v.put(COL_IS_DUPLICATE, item.isDuplicate());
		v.put(COL_VERSION_NUMBER, item.getVersionNumber());

		if (item.getContactRole() != null) {
			v.put(COL_CONTACT_ROLE, item.getContactRole());
		} else {
			v.putNull(COL_CONTACT_ROLE);
		}

		v.put(COL_ITEM_EDITOR_ORDER, item.getItemEditorOrder());
		// Stored as 1 or 0; the reader treats any non-zero value as true.
		v.put(COL_IS_ITEM_EDITOR_IMPORTANT, item.isItemEditorImportant() ? 1 : 0);

		database.insert(tableName, null, v);

		return new CategoryColumn(
				item.getCategoryColumnId(),
				item.getCategoryId(),
				item.getColumnId(),
				item.isNullable(),
				item.isHidden(),
				item.getColumnMarkup(),
				item.getOrder(),
				item.getColumnSectionId(),
				title,
				label,
				item.isDuplicate(),
				item.getVersionNumber(),
				item.getContactRole(),
				item.getItemEditorOrder(),
				item.isItemEditorImportant()
		);
	}

	/**
	 * Upserts each link by its own id inside one transaction: a key query decides whether the row
	 * exists, then it is updated or inserted. A null list returns at once without opening a
	 * transaction, an empty list commits an empty one, and if any write throws, endTransaction
	 * rolls back the whole batch.
	 */
	void saveAll(List<CategoryColumn> sections) {
		if (sections == null) {
			return;
		}

		database.beginTransaction();

		try {
			for (CategoryColumn section : sections) {
				ContentValues values = new ContentValues();
				values.put(COL_CATEGORY_ID, section.getCategoryId());
				values.put(COL_COLUMN_ID, section.getColumnId());
				values.put(COL_IS_NULLABLE, section.isNullable() ? 1 : 0);
				values.put(COL_IS_HIDDEN, section.isHidden() ? 1 : 0);

				if (section.getColumnMarkup() != null) {
					values.put(COL_COLUMN_MARKUP, section.getColumnMarkup());
				} else {
					values.putNull(COL_COLUMN_MARKUP);
				}

				values.put(COL_ORDER, section.getOrder());
				values.put(COL_COLUMN_SECTION_ID, section.getColumnSectionId());

				if (section.getColumnTitle() != null) {
					values.put(COL_COLUMN_TITLE, section.getColumnTitle());
				} else {
					values.putNull(COL_COLUMN_TITLE);
				}

				if (section.getColumnLabel() != null) {
					values.put(COL_COLUMN_LABEL, section.getColumnLabel());
				} else {
					values.putNull(COL_COLUMN_LABEL);
				}

				values.put(COL_IS_DUPLICATE, section.isDuplicate() ? 1 : 0);
				values.put(COL_VERSION_NUMBER, section.getVersionNumber());

				if (section.getContactRole() != null) {
					values.put(COL_CONTACT_ROLE, section.getContactRole());
				} else {
					values.putNull(COL_CONTACT_ROLE);
				}

				values.put(COL_ITEM_EDITOR_ORDER, section.getItemEditorOrder());
				values.put(COL_IS_ITEM_EDITOR_IMPORTANT, section.isItemEditorImportant() ? 1 : 0);

				// Example: with id 5 present and id 9 absent, the link with id 5 is updated in
				// place and the one with id 9 is inserted under id 9.
				boolean used = false;
				Cursor cursor = database
						.query(tableName,
								new String[]{COL_CATEGORY_COLUMNS_ID},
								COL_CATEGORY_COLUMNS_ID + "=" + section.getCategoryColumnId(),
								null,
								null,
								null,
								null
						);
				if (cursor.getCount() > 0) {
					used = true;
				}

				// Closing here releases each pass's cursor before the write that follows.
				cursor.close();

				// The key is added to the values only for inserts, so an update never rewrites the
				// id, while an insert keeps the caller's id rather than one SQLite would assign.
				if (used) {
					database.update(tableName, values,
							COL_CATEGORY_COLUMNS_ID + "=" + section.getCategoryColumnId(), null);
				} else {
					values.put(COL_CATEGORY_COLUMNS_ID, section.getCategoryColumnId());
					database.insert(tableName, null, values);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Builds a CategoryColumn from the cursor's current row by looking columns up by name, so the
	 * cursor must include all fifteen columns, as the full columns array does.
	 */
	private static class CategoryColumnReader {
		CategoryColumn readRow(Cursor cursor) {
			long categoryColumnId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_CATEGORY_COLUMNS_ID));
			long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_CATEGORY_ID));
			long columnId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_COLUMN_ID));
			// Only a stored 1 reads as true for nullable, hidden and duplicate; any other value,
			// such as 2, reads as false.
			boolean isNullable = cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_NULLABLE)) == 1;
			boolean isHidden = cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_HIDDEN)) == 1;
			String columnMarkup = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_MARKUP));
			int order = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ORDER));
			long columnSectionId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_COLUMN_SECTION_ID));
			String columnTitle = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_TITLE));
			String columnLabel = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLUMN_LABEL));
			boolean isDuplicate = cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_DUPLICATE)) == 1;
			int versionNumber = cursor.getInt(cursor.getColumnIndexOrThrow(COL_VERSION_NUMBER));
			String contactRole = cursor.getString(cursor.getColumnIndexOrThrow(COL_CONTACT_ROLE));
			int itemEditorOrder = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ITEM_EDITOR_ORDER));
			// Any non-zero value reads as true here, which matches the 1/0 written by insert and
			// saveAll.
			boolean isItemEditorImportant = cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_ITEM_EDITOR_IMPORTANT)) != 0;

			return new CategoryColumn(categoryColumnId, categoryId, columnId, isNullable, isHidden,
					columnMarkup, order, columnSectionId, columnTitle, columnLabel, isDuplicate, versionNumber,
					contactRole, itemEditorOrder, isItemEditorImportant);
		}
	}
}
