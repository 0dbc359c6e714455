/*
 * Stores category rows in a SQLite table whose schema is built in the constructor, and hands back
 * Category objects that carry a reference to this adapter. Writes go through the plain
 * SQLiteDatabase, while the image-scan queries run through the BriteDatabase helper. Each icon is
 * tracked by a 0/1 downloaded flag: rows with 0 are listed by getPendingImages, and
 * markIconDownloaded sets the flag to 1. Batch updates share one transaction, so a failure part
 * way through leaves no partial update.
 */
package app.storage;

import app.model.Category;
import app.model.CategoryIdAndVersion;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.account.AuthTokenProvider;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CategoryAdapter extends KeyedTableAdapter<Category> implements ScanImageSource {
	private final static String COL_CATEGORY_ID = "biCategoryId";
	private final static String COL_CATEGORY_NAME = "vcCategoryName";
	private final static String COL_CATEGORY_DESCRIPTION = "vcCategoryDescription";
	private final static String COL_ICON_PATH = "vcIconPath";
	private final static String COL_VERSION_NUMBER = "iVersionNumber";
	private final static String COL_ADD_TO_CONTACTS = "bAddToContacts";
	private final static String COL_MAX_ITEMS_NUMBER = "iMaxItemsNumber";
	private final static String COL_ICON_WAS_DOWNLOADED = "bIconWasDownloaded";

	/**
	 * The key column passed to the superclass is the INTEGER primary key, so each category id
	 * appears at most once; columns fixes the projection order, and createSql holds the table's
	 * DDL.
	 */
	public CategoryAdapter(SQLiteDatabase database, BriteDatabase dbHelper) {
		super("tblCategories", COL_CATEGORY_ID, database, dbHelper);
		tag = "CategoriesAdapter";

		columns = new String[]{COL_CATEGORY_ID, COL_CATEGORY_NAME,
				COL_CATEGORY_DESCRIPTION, COL_ICON_PATH, COL_VERSION_NUMBER, COL_ADD_TO_CONTACTS,
				COL_MAX_ITEMS_NUMBER, COL_ICON_WAS_DOWNLOADED};

		createSql = "create table " + tableName +
				"(" + COL_CATEGORY_ID + " INTEGER primary key," +
				" " + COL_CATEGORY_NAME + " TEXT not null," +
				" " + COL_CATEGORY_DESCRIPTION + " TEXT null," +
				" " + COL_ICON_PATH + " TEXT not null," +
				" " + COL_VERSION_NUMBER + " INTEGER not null," +
				" " + COL_ADD_TO_CONTACTS + " INTEGER not null," +
				" " + COL_MAX_ITEMS_NUMBER + " INTEGER not null," +
				" " + COL_ICON_WAS_DOWNLOADED + " INTEGER not null" +
				");";
	}

	/**
	 * Writes every non-key column to the row whose id matches the category, then returns a fresh
	 * Category bound to this adapter; if no row has that id, the update changes nothing but a
	 * Category is still returned.
	 */
	private Category updateCategory(Category category) {
		ContentValues args = new ContentValues();
		args.put(COL_CATEGORY_NAME, category.getName());
		args.put(COL_CATEGORY_DESCRIPTION, category.getCategoryDescription());
		args.put(COL_ICON_PATH, category.getIconPath());
		args.put(COL_VERSION_NUMBER, category.getVersionNumber());
		args.put(COL_ADD_TO_CONTACTS, category.getAddToContact());
		args.put(COL_MAX_ITEMS_NUMBER, category.getMaxItemsNumber());
		// The boolean is stored as 1 or 0, the form that getPendingImages filters on with "= 0".
		args.put(COL_ICON_WAS_DOWNLOADED, category.getIconWasDownloaded() ? 1 : 0);

		String where = COL_CATEGORY_ID + "=" + category.getId();
		database.update(tableName, args, where, null);

		return new Category(
				category.getId(),
				category.getName(),
				category.getCategoryDescription(),
				category.getIconPath(),
				category.getVersionNumber(),
				category.getAddToContact(),
				category.getMaxItemsNumber(),
				category.getIconWasDownloaded(),
				this
		);
	}

	@Override
	public List<AuthTokenProvider> getPendingImages() {
		List<AuthTokenProvider> result = new ArrayList<>();
		String[] projection = {COL_CATEGORY_ID, COL_ICON_PATH, COL_ICON_WAS_DOWNLOADED};
		String where = COL_ICON_WAS_DOWNLOADED + " = 0";
		String query = SQLiteQueryBuilder
				.buildQueryString(false, tableName, projection, where, null, null, null, null);
		Cursor cursor = dbHelper.query(query);
		while (cursor.moveToNext()) {
			long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow(COL_CATEGORY_ID));
			String iconPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_ICON_PATH));
			boolean iconWasDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ICON_WAS_DOWNLOADED)) != 0;

			AuthTokenProvider category = new Category(categoryId, null, null, iconPath,
					Integer.MAX_VALUE, 0, 0, iconWasDownloaded, this);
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
	 * Returns one id and version pair per row; the query is distinct, and because id is the
	 * primary key the pairs are unique anyway. An empty table gives an empty list.
	 */
	List<CategoryIdAndVersion> getVersionNumbers() {
		List<CategoryIdAndVersion> ids = new ArrayList<>();
		String[] projection = {COL_CATEGORY_ID, COL_VERSION_NUMBER};
		Cursor cursor = database.query(true, tableName, projection, null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow(CategoryAdapter.COL_CATEGORY_ID));
			int versionNumber = cursor.getInt(cursor.getColumnIndexOrThrow(CategoryAdapter.COL_VERSION_NUMBER));

			ids.add(new CategoryIdAndVersion(categoryId, versionNumber));
		}
		cursor.close();

		return ids;
	}

	@Override
	public Category insert(Category item) {
		ContentValues args = new ContentValues();

		args.put(COL_CATEGORY_ID, item.getId());
		args.put(COL_CATEGORY_NAME, item.getName());
		args.put(COL_CATEGORY_DESCRIPTION, item.getCategoryDescription());
		args.put(COL_ICON_PATH, item.getIconPath());
		args.put(COL_VERSION_NUMBER, item.getVersionNumber());
		args.put(COL_ADD_TO_CONTACTS, item.getAddToContact());
		args.put(COL_MAX_ITEMS_NUMBER, item.getMaxItemsNumber());
		args.put(COL_ICON_WAS_DOWNLOADED, item.getIconWasDownloaded() ? 1 : 0);

		database.insert(tableName, null, args);

		Category shadowCopy = new Category(
				item.getId(),
				item.getName(),
				item.getCategoryDescription(),
				item.getIconPath(),
				item.getVersionNumber(),
				item.getAddToContact(),
				item.getMaxItemsNumber(),
				item.getIconWasDownloaded(),
				this
		);

		return shadowCopy;
	}

	/**
	 * Setting the flag to 1 drops the row from getPendingImages; an id with no row changes
	 * nothing.
	 */
	public void markIconDownloaded(long categoryId) {
		ContentValues args = new ContentValues();
		args.put(COL_ICON_WAS_DOWNLOADED, 1);
		String where = COL_CATEGORY_ID + "=" + categoryId;
		database.update(tableName, args, where, null);
	}

	/**
	 * Runs every update inside one transaction: if any update throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back the whole batch, and the exception propagates instead
	 * of a list being returned. On success the results keep the input order.
	 */
	List<Category> updateCategories(Collection<Category> items) {
		List<Category> categories = new ArrayList<>();
		database.beginTransaction();
		try {
			for (Category category : items) {
				Category updated = updateCategory(category);
				categories.add(updated);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return categories;
	}
}
