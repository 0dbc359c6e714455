/*
 * Stores per-barcode detail values in tblBarcodeDetails, one row per barcode and category column,
 * and answers image-related queries over them. Column types are looked up through
 * tblCategoryColumns joined to tblColumns and remembered in columnTypeCache. insertDetail uses
 * that type to set the bImageWasDownloaded flag, and the counting and download queries use it to
 * keep only image-type rows. The counting and download paths build the same filter: an IN clause
 * on values or barcode ids, the flag equal to 1, and exclusion of rows that findLargeDetailIds
 * finds oversized. Cosmetic-value search chains queries so that each search word narrows the
 * previous set of barcode ids.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.alviRel.haystack.model.ItemDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.function.Function;
import app.account.AuthTokenProvider;
import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import com.squareup.sqlbrite.BriteDatabase;

public class BarcodeDetailsAdapter extends KeyedTableAdapter<ItemDetail> implements
	ScanImageSource {

	// cache to prevent having to look up column types all over again
	private final HashMap<Long, String> columnTypeCache = new HashMap<>();

	@SuppressLint("UseSparseArrays")
	BarcodeDetailsAdapter(SQLiteDatabase db, BriteDatabase dh) {
		super("tblBarcodeDetails", "biBarcodeDetailId", db, dh);
		tag = "BarcodeDetailsAdapter";
		columns = new String[] { "biBarcodeDetailId",
			"biBarcodeId",
			"biCategoryColumnsId",
			"tValue", "tCosmeticValue",
			"bImageWasDownloaded" };

		// biBarcodeId and biCategoryColumnsId are declared as foreign keys to tblBarcodes and
		// tblCategoryColumns; bImageWasDownloaded defaults to 1, though insertDetail always sets
		// it explicitly.
		createSql = "create table " + tableName
			+ "(biBarcodeDetailId"
			+ " INTEGER primary key autoincrement, biBarcodeId"
			+ " INTEGER not null, biCategoryColumnsId"
			+ " INTEGER not null, tValue TEXT not null, "
			+ "tCosmeticValue TEXT null, "
			+ "bImageWasDownloaded"
			+ " INTEGER not null DEFAULT 1, "
			+ SqlUtils.foreignKeySql("biBarcodeId", "tblBarcodes",
			"biBarcodeId")
			+ SqlUtils.foreignKeySql("biCategoryColumnsId",
			"tblCategoryColumns", "biCategoryColumnsId") + ");";

		// Index statements are only queued through addIndexStatement and are not executed in this
		// constructor; both indexed columns are the ones the where clauses below filter on.
		addIndexStatement("create index indTblBarcodeDetailsBarcodeId on " + tableName + " ("
			+ "biBarcodeId" + ")");
		addIndexStatement("create index indTblBarcodeDetailsCategoryColumnId on " + tableName + " ("
			+ "biCategoryColumnsId" + ")");
	}

	/**
	 * Counts rows per distinct tValue among rows matching the caller's clause with the flag equal
	 * to 1 and within the size limit, then keeps only groups whose category column resolves to
	 * type "image". The caller's StringBuilder is appended to in place. Because the query groups
	 * by tValue alone, SQLite takes biCategoryColumnsId from one row of each group, so the type
	 * check and the 9009/330 skip see one column id per value. Example: three rows with tValue
	 * "a.jpg" in an image column give the entry a.jpg → 3.
	 */
	private Map<String, Integer> collectImageValueCounts(StringBuilder whereClause,
														 boolean ignoreDontCount) {
		Map<String, Integer> result = new HashMap<>();

		whereClause.append(" AND ");
		{
			whereClause.append("bImageWasDownloaded");
			whereClause.append(" = ");
			whereClause.append("1");
		}

		// The size check runs on the clause as built so far, so only rows that would otherwise be
		// counted are measured; their ids are then excluded.
		List<Long> ignoreIds = findLargeDetailIds(whereClause.toString());
		whereClause.append(" AND ").append(
			SqlUtils.notInList("biBarcodeDetailId", ignoreIds));
		String[] columns = new String[] { "biCategoryColumnsId",
			"tValue", "COUNT(*) as count" };
		String countSql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
			whereClause.toString(), "tValue", null, null, null);
		Cursor c = dbHelper.query(countSql);
		while (c.moveToNext()) {
			long categoryColumnId = c.getLong(c.getColumnIndexOrThrow("biCategoryColumnsId"));
			String value = c.getString(c.getColumnIndexOrThrow("tValue"));
			int count = c.getInt(c.getColumnIndexOrThrow("count"));

			// The type is fetched before the id check, so the skipped ids still fill the cache.
			String columnType = getColumnType(categoryColumnId);
			// the reserved category columns are skipped unless requested
			if (!ignoreDontCount && (categoryColumnId == 9009 || categoryColumnId == 330)) {
				continue;
			}
			// A null type means no tblColumns row was found for the category column, and the value
			// is left out of the map.
			if (columnType == null) {
				continue;
			}
			if (columnType.equals("image")) {
				result.put(value, count);
			}
		}
		c.close();
		return result;
	}

	/**
	 * Returns vcColumnType for a category column, checking columnTypeCache first and otherwise
	 * running the join query. The lock covers only the map access, so two threads can both miss
	 * and both query; they store the same result. A query with no row stores null, which the next
	 * get reads as a miss, so unmatched ids are queried again on every call.
	 */
	private String getColumnType(long categoryColumnId) {
		String columnType;
		synchronized (columnTypeCache) {
			columnType = columnTypeCache.get(categoryColumnId);
		}
		if (columnType == null) {
			String sql = "select tblColumns.vcColumnType from "
				+ "tblCategoryColumns inner join tblColumns on tblCategoryColumns.biColumnId = tblColumns.biColumnId where "
				+ "tblCategoryColumns.biCategoryColumnsId = "
				+ categoryColumnId;
			Cursor cursor = dbHelper.query(sql);

			// Only the first row is read; with no row, columnType stays null.
			if (cursor.moveToFirst()) {
				columnType = cursor.getString(cursor.getColumnIndexOrThrow("vcColumnType"));
			}

			cursor.close();
			synchronized (columnTypeCache) {
				columnTypeCache.put(categoryColumnId, columnType);
			}
		}
		return columnType;
	}

	/**
	 * Returns ids of rows matching whereClause whose tValue and tCosmeticValue together exceed
	 * 1,000,000 bytes. length(hex(x))/2 measures stored bytes rather than characters, so
	 * multi-byte text counts by its encoded size. Example: a 600,000-byte value plus a
	 * 500,000-byte cosmetic value sums to 1,100,000 and the id is returned; a total of exactly
	 * 1,000,000 is not.
	 */
	private List<Long> findLargeDetailIds(String whereClause) {
		List<Long> result = new ArrayList<>();
		String queryString = SQLiteQueryBuilder.buildQueryString(
			false, tableName, new String[] { "biBarcodeDetailId",
			"biCategoryColumnsId" + ", length(hex("
			+ "tValue" + "))/2, length(hex("
			+ "tCosmeticValue" + "))/2" }, whereClause, null,
			null, null, null);

		Cursor cursor = dbHelper.query(queryString);

		while (cursor.moveToNext()) {
			long sumSizes = cursor.getLong(2) + cursor.getLong(3);
			// Column 1, the category column id, is read only for this debug log.
			AppLogger.debug("cc: " + cursor.getLong(1) + ", value: " + cursor.getLong(2) + ", "
				+ "cosmeticValue: " + cursor.getLong(3));
			// details whose stored values are larger than about 1 MB are excluded
			if (sumSizes > 1000 * 1000) {
				result.add(cursor.getLong(0));
			}
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns distinct barcode ids whose tCosmeticValue has value at the start of the text, after
	 * a space or after a newline, so the value must begin a word; SQLite's LIKE also ignores ASCII
	 * case. The same value is bound to all three placeholders. Example: "blu" matches "blue car"
	 * and "dark blue" but not "navyblue".
	 */
	private ArrayList<Long> findBarcodeIdsWithCosmeticValue(String value,
															ArrayList<Long> previousResult) {
		StringBuilder whereClause = new StringBuilder();

		// A null previousResult means no restriction, which is how findBarcodeIdsMatchingAll
		// starts its chain.
		if (previousResult != null) {
			whereClause = SqlUtils.inClause("biBarcodeId", previousResult);
			whereClause.append(" AND ");
		}

		whereClause
			.append("(" + "tCosmeticValue" + " LIKE ? || '%' OR "
				+ "tCosmeticValue" + " LIKE '% ' || ? || '%' OR "
				+ "tCosmeticValue" + " LIKE '%\n' || ? || '%')");

		String[] selectionArgs = { value, value, value };

		String sql = SQLiteQueryBuilder.buildQueryString(true, tableName, new String[] {
			"biBarcodeId" }, whereClause.toString(), null, null,
			null, null);

		Cursor c = dbHelper.query(sql, selectionArgs);
		ArrayList<Long> results = new ArrayList<>();
		int idCol = c.getColumnIndexOrThrow("biBarcodeId");
		while (c.moveToNext()) {
			results.add(c.getLong(idCol));
		}
		c.close();
		return results;
	}

	/**
	 * Counts image values among the given tValue strings; collectImageValueCounts applies the
	 * filters and builds the map.
	 */
	Map<String, Integer> countImageValues(Collection<String> values, boolean ignoreDontCount) {
		StringBuilder whereClause = SqlUtils.inClauseStrings("tValue",
			values);
		return collectImageValueCounts(whereClause, ignoreDontCount);
	}

	@Override
	public ItemDetail insert(ItemDetail barcodeDetail) {
		// The four ItemDetail getters are passed in order as barcode id, category column id, value
		// and cosmetic value.
		return insertDetail(barcodeDetail.getGroupId(),
			barcodeDetail.getTimestamp(),
			barcodeDetail.getTitle(),
			barcodeDetail.getImagePath());
	}

	/**
	 * The same string is stored as both value and cosmetic value.
	 */
	ItemDetail insertWithValue(long barcodeId, long categoryColumnId, String value) {
		return insertDetail(barcodeId, categoryColumnId, value, value);
	}

	/**
	 * Inserts one detail row and returns an ItemDetail carrying the new row id and the looked-up
	 * column type. Both strings pass through AvatarCoverHelper.escapeHtml before storing, and the
	 * returned object holds the escaped forms.
	 */
	ItemDetail insertDetail(long barcodeId, long categoryColumnId, String value,
							String cosmeticValue) {
		value = AvatarCoverHelper.escapeHtml(value);
		cosmeticValue = AvatarCoverHelper.escapeHtml(cosmeticValue);

		ContentValues values = new ContentValues();
		values.put("biBarcodeId", barcodeId);
		values.put("biCategoryColumnsId", categoryColumnId);
		values.put("tValue", value);
		if (cosmeticValue != null) {
			values.put("tCosmeticValue", cosmeticValue);
		} else {
			values.putNull("tCosmeticValue");
		}

		// image details start as not yet downloaded
		String columnType = getColumnType(categoryColumnId);
		// Image columns get 0 and every other or unknown type gets 1, so of the rows made here
		// only image details appear in getPendingImages, which selects flag 0. Example: type
		// "image" gives 0; type "text" or a null type gives 1.
		short imageWasDownloaded = (short) (!(columnType != null && columnType.equals("image")) ? 1 : 0);
		values.put("bImageWasDownloaded", imageWasDownloaded);

		long id = dbHelper.insert(tableName, values);

		return new ItemDetail(id, barcodeId, categoryColumnId, value, cosmeticValue,
			imageWasDownloaded, columnType, this);
	}

	/**
	 * Writes the flag for one row through the raw database handle. Setting false returns the row
	 * to getPendingImages results; setting true makes it eligible for getItemsToDownload and the
	 * counting queries, which select flag 1.
	 */
	public void setImageDownloaded(long detailId, boolean value) {
		ContentValues updateContent = new ContentValues();
		updateContent.put("bImageWasDownloaded", value ? 1 : 0);
		database.update(tableName, updateContent, "biBarcodeDetailId"
			+ "=" + detailId, null);
	}

	/**
	 * Returns every row whose flag is 0 as an ItemDetail. The type is passed as "image" without a
	 * lookup; insertDetail sets 0 only for image-type columns, while setImageDownloaded can set it
	 * on any row.
	 */
	@Override
	public List<AuthTokenProvider> getPendingImages() {
		List<AuthTokenProvider> result = new ArrayList<>();

		String whereClause = "bImageWasDownloaded" + " = 0";

		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
			whereClause, null, null, null, null);

		Cursor c = dbHelper.query(sql);
		while (c.moveToNext()) {
			ItemDetail detail = new ItemDetail(
				c.getLong(c.getColumnIndexOrThrow("biBarcodeDetailId")),
				c.getLong(c.getColumnIndexOrThrow("biBarcodeId")),
				c.getLong(c.getColumnIndexOrThrow("biCategoryColumnsId")),
				c.getString(c.getColumnIndexOrThrow("tValue")),
				c.getString(c
					.getColumnIndexOrThrow("tCosmeticValue")),
				c.getShort(c
					.getColumnIndexOrThrow("bImageWasDownloaded")),
				"image",
				this);
			result.add(detail);
		}
		c.close();
		return result;
	}

	/**
	 * True when at least one row's tValue equals imageFileName exactly, for any column type and
	 * any flag value.
	 */
	@Override
	public boolean hasImage(String imageFileName) {
		boolean result = false;

		StringBuilder selection = new StringBuilder();
		selection.append("tValue" + "=?");
		String[] selectionArgs = { imageFileName };

		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName,
			SqlUtils.countColumns("tValue"),
			selection.toString(), null, null, null, null);
		Cursor c = dbHelper.query(sql, selectionArgs);
		if (c.moveToFirst()) {
			int amount = c.getInt(0);
			result = amount > 0;
		}
		c.close();
		return result;
	}

	/**
	 * Wraps the single id in a one-element list for deleteForBarcodes.
	 */
	void deleteForBarcode(long barcodeId, boolean ignoreReservedCategories) {
		ArrayList<Long> barcodeIds = new ArrayList<>(1);
		barcodeIds.add(barcodeId);

		deleteForBarcodes(barcodeIds, ignoreReservedCategories);
	}

	/**
	 * Deletes only rows matching both the barcode ids and the category column ids, joined with
	 * AND.
	 */
	void deleteForBarcodesAndColumns(Collection<Long> barcodeIds,
									 Collection<Long> categoryColumnIds) {
		StringBuilder whereClause =
			SqlUtils.inClause("biBarcodeId", barcodeIds);
		SqlUtils.appendInClause(categoryColumnIds, "biCategoryColumnsId",
			whereClause, SqlUtils.LogicalOperator.And);
		dbHelper.delete(tableName, whereClause.toString());
	}

	/**
	 * With ignoreReservedCategories false, rows in category columns 9009 and 330 survive the
	 * delete; with true, every row for the barcodes is removed.
	 */
	void deleteForBarcodes(Collection<Long> barcodeIds, boolean ignoreReservedCategories) {
		StringBuilder whereClause =
			SqlUtils.inClause("biBarcodeId", barcodeIds);

		if (!ignoreReservedCategories) {
			whereClause.append(" AND " + "biCategoryColumnsId"
				+ " NOT IN (9009, 330)");
		}

		dbHelper.delete(tableName, whereClause.toString());
	}

	/**
	 * Returns image-type details for the given barcodes whose flag is 1 and whose combined size is
	 * within the limit. It uses the same filter as collectImageValueCounts but yields one
	 * ItemDetail per row instead of counts, and the flag on each result is 1 to match the filter.
	 */
	List<ItemDetail> getItemsToDownload(Collection<Long> barcodeIds,
										boolean ignoreReservedCategories) {
		// Clearing the cache first makes every column type used here be read again from
		// tblColumns.
		synchronized (columnTypeCache) {
			columnTypeCache.clear();
		}

		List<ItemDetail> result = new ArrayList<>();

		StringBuilder whereClause =
			SqlUtils.inClause("biBarcodeId", barcodeIds);
		whereClause.append(" AND ");
		{
			whereClause.append("bImageWasDownloaded");
			whereClause.append(" = ");
			whereClause.append("1");
		}

		// The size scan runs before the NOT IN is appended, so it covers just the rows matched so
		// far.
		List<Long> ignoreIds = findLargeDetailIds(whereClause.toString());

		whereClause.append(" AND ").append(
			SqlUtils.notInList("biBarcodeDetailId", ignoreIds));

		String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
			whereClause.toString(), null, null, null, null);

		Cursor c = dbHelper.query(sql);
		while (c.moveToNext()) {
			long detailId =
				c.getLong(c.getColumnIndexOrThrow("biBarcodeDetailId"));
			long barcodeId =
				c.getLong(c.getColumnIndexOrThrow("biBarcodeId"));
			long categoryColumnId =
				c.getLong(c.getColumnIndexOrThrow("biCategoryColumnsId"));
			String columnValue =
				c.getString(c.getColumnIndexOrThrow("tValue"));
			String cosmeticValue =
				c.getString(c.getColumnIndexOrThrow("tCosmeticValue"));

			// the reserved category columns are skipped unless requested
			if (!ignoreReservedCategories
				&& (categoryColumnId == 9009 || categoryColumnId == 330)) {
				continue;
			}

			String columnType = getColumnType(categoryColumnId);

			if (columnType != null
				&& columnType.equals("image")) {
				result.add(new ItemDetail(detailId, barcodeId,
					categoryColumnId,
					columnValue, cosmeticValue,
					(short) 1,
					"image",
					this));
			}
		}
		c.close();

		return result;
	}

	/**
	 * Returns all details of one barcode whose category column maps to a tblColumns row of type
	 * "image", whatever the download flag. The type filter is a nested subquery instead of
	 * columnTypeCache, and the barcode id is bound as the only parameter.
	 */
	List<AuthTokenProvider> getImageDetails(long barcodeId) {

		StringBuilder whereClause = new StringBuilder();
		whereClause.append("biBarcodeId" + "=? ");
		whereClause.append("AND ");
		whereClause.append("biCategoryColumnsId" + " IN ");
		whereClause.append("(SELECT " + "biCategoryColumnsId" + " from "
			+ "tblCategoryColumns" + " where " + "biColumnId" + " in ");
		whereClause.append("(select " + "biColumnId" + " from " + "tblColumns" + " ");
		whereClause
			.append("where " + "vcColumnType" + " LIKE " + "\"image\"" + "))");

		Cursor c = dbHelper.query(SqlUtils.select(columns).from(tableName)
			.where(whereClause.toString()).toString(),
			Long.toString(barcodeId));

		// mapRows walks the cursor, but closing it is left to this method.
		List<AuthTokenProvider> result = mapRows(c, new Function<Cursor, AuthTokenProvider>() {
			@Override
			public AuthTokenProvider apply(Cursor cursor) {
				return new ItemDetail(cursor.getLong(
					cursor.getColumnIndexOrThrow("biBarcodeDetailId")),
					cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")),
					cursor.getLong(
						cursor.getColumnIndexOrThrow("biCategoryColumnsId")),
					cursor.getString(
						cursor.getColumnIndexOrThrow("tValue")),
					cursor.getString(
						cursor.getColumnIndexOrThrow("tCosmeticValue")),
					cursor.getShort(cursor.getColumnIndexOrThrow(
						"bImageWasDownloaded")),
					"image",
					BarcodeDetailsAdapter.this);
			}
		});
		c.close();
		return result;
	}

	/**
	 * Narrows barcode ids word by word: each value searches only the ids the previous one matched,
	 * so the result holds barcodes matching all values. Example: {"red", "car"} first finds ids
	 * with a word starting "red", then keeps those that also have one starting "car". An empty
	 * array returns null.
	 */
	ArrayList<Long> findBarcodeIdsMatchingAll(String[] values) {
		ArrayList<Long> matchingBarcodeIds = null;
		for (String value : values) {
			matchingBarcodeIds = findBarcodeIdsWithCosmeticValue(value, matchingBarcodeIds);
		}
		return matchingBarcodeIds;
	}

	/**
	 * Counts image values for the given barcodes; collectImageValueCounts applies the filters and
	 * builds the map.
	 */
	Map<String, Integer> countImageValuesForBarcodes(Collection<Long> barcodeIds,
													 boolean ignoreDontCount) {
		StringBuilder whereClause = SqlUtils.inClause("biBarcodeId",
			barcodeIds);
		return collectImageValueCounts(whereClause, ignoreDontCount);
	}
}
