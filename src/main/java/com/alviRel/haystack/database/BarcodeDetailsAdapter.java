/*
 * Stores item details in tblBarcodeDetails: each row ties a barcode to a category column, holds an
 * HTML-escaped value and an optional cosmetic value, and carries a downloaded flag. When a detail
 * is inserted, its column type is looked up to set that flag. Image details start at 0 and stay
 * there until setImageDownloaded is called, and getResources lists the ones still at 0. The image
 * queries keep only rows flagged 1, first drop rows whose combined value sizes exceed 1,000,000
 * bytes, and skip category columns 9009 and 330 unless isIdhavenCategory is set. Column types come
 * from tblCategoryColumns joined to tblColumns and are cached per id in a synchronized map, which
 * getImageDetails clears.
 */
package com.alviRel.haystack.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.ItemDetail;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Implements ResourceTable, so this table answers getResources, hasImage and copyDetail for image
 * details.
 */
public class BarcodeDetailsAdapter extends TableAdapter<ItemDetail> implements ResourceTable {
    // A small cache to speed up repeated requests for the same column type
    private final HashMap<Long, String> columnTypeCache = new HashMap<>();

    /**
     * Package-private, so only code in the database package builds it; hands the table name and
     * primary key to TableAdapter.
     */
    @SuppressLint("UseSparseArrays")
    BarcodeDetailsAdapter(SQLiteDatabase db, BriteDatabase briteDatabase) {
        super("tblBarcodeDetails", "biBarcodeDetailId", db, briteDatabase);
        tag = "BarcodeDetailsAdapter";
        // The column list used by getResources, getImageDetails and getImageResources; those read
        // columns by name, so the order here does not matter to them.
        columns = new String[]{"biBarcodeDetailId", "biBarcodeId", "biCategoryColumnsId", "tValue", "tCosmeticValue", "bImageWasDownloaded"};

        // The DEFAULT 1 on bImageWasDownloaded only matters for rows written elsewhere, because
        // insertEscapedDetail always sets the flag itself.
        createSql = "create table " + tableName +
                "(biBarcodeDetailId INTEGER primary key autoincrement, " +
                "biBarcodeId INTEGER not null, " +
                "biCategoryColumnsId INTEGER not null, " +
                "tValue TEXT not null, " +
                "tCosmeticValue TEXT null, " +
                "bImageWasDownloaded INTEGER not null DEFAULT 1, " +
                SQL.foreignKeySql("biBarcodeId", "tblBarcodes", "biBarcodeId") +
                SQL.foreignKeySql("biCategoryColumnsId", "tblCategoryColumns", "biCategoryColumnsId") +
                ");";

        // These indexes cover biBarcodeId and biCategoryColumnsId, the columns that the delete and
        // lookup filters below match on.
        addColumn("create index indTblBarcodeDetailsBarcodeId on " + tableName + " (biBarcodeId)");
        addColumn("create index indTblBarcodeDetailsCategoryColumnId on " + tableName + " (biCategoryColumnsId)");
    }

    // Counts the details sharing each image value for the given selection.
    private Map<String, Integer> countImageValues(StringBuilder selection, boolean isIdhavenCategory) {
        // Map of image value == count
        Map<String, Integer> valueCounts = new HashMap<>();

        // Appends to the caller's builder, so the selection grows in place; only details flagged
        // as downloaded are counted.
        selection.append(" AND ").append("bImageWasDownloaded").append(" = ").append("1");
        // The large ids are found under the same selection before the exclusion is appended, so
        // the NOT IN list holds only rows that would otherwise match.
        List<Long> bigDetails = findLargeDetailIds(selection.toString());

        // For example, a detail with a 900,000-byte value and a 200,000-byte cosmetic value totals
        // 1,100,000 bytes, so its id lands in bigDetails and it is left out of the counts.
        selection.append(" AND ").append(SQL.escapedNotInClause("biBarcodeDetailId", bigDetails));
        String[] columns = {"biCategoryColumnsId", "tValue", "COUNT(*) as count"};

        // Grouping by tValue yields one row per distinct value with the number of details sharing
        // it; biCategoryColumnsId is taken from a row in that group.
        String query = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
                selection.toString(),
                "tValue",
                null, null, null);
        Cursor cursor = briteDatabase.query(query);
        while (cursor.moveToNext()) {
            long column = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryColumnsId"));
            String imageValue = cursor.getString(cursor.getColumnIndexOrThrow("tValue"));
            int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));

            String columnType = getColumnType(column);
            // A value is dropped when its column is 9009 or 330 outside an idhaven category, or
            // when its column type is unknown (null) or anything other than "image".
            if ((!isIdhavenCategory && (column == 9009L || column == 330L)) ||
                    columnType == null || !columnType.equals("image")) {
                continue;
            }

            // Since rows are grouped by tValue, each key is put once.
            valueCounts.put(imageValue, count);
        }

        cursor.close();
        return valueCounts;
    }

    // Get the type of the column represented by CategoryColumnsId
    private String getColumnType(long columnId) {
        String columnType;
        // The lock covers only the map read; the database query runs outside it, so two threads
        // can look up the same id at once and both store the same result.
        synchronized (columnTypeCache) {
            columnType = columnTypeCache.get(columnId);
        }

        // A null type is cached too, but get returns null for it, so an id with no type is queried
        // again on every call.
        if (columnType == null) {
            // The long id is concatenated into the SQL; the join maps the category column to its
            // tblColumns row to read vcColumnType.
            String query = "select tblColumns.vcColumnType " +
                    "from tblCategoryColumns " +
                    "inner join tblColumns on tblCategoryColumns.biColumnId = tblColumns.biColumnId " +
                    "where tblCategoryColumns.biCategoryColumnsId = " + columnId;
            Cursor cursor = briteDatabase.query(query);
            // If no row matches, columnType stays null, and null is what gets cached and returned.
            if (cursor.moveToFirst()) {
                columnType = cursor.getString(cursor.getColumnIndexOrThrow("vcColumnType"));
            }

            cursor.close();
            synchronized (columnTypeCache) {
                columnTypeCache.put(columnId, columnType);
            }
        }

        return columnType;
    }

    // Finds all details whose value and cosmetic value together are longer than 1,000,000 bytes
    private List<Long> findLargeDetailIds(String whereClause) {
        List<Long> details = new ArrayList<>();
        // hex gives two characters per byte, so length(hex(x))/2 is the byte size of x; the result
        // columns sit at positions 0 to 3: id, category column, value size, cosmetic size.
        String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
                new String[]{"biBarcodeDetailId", "biCategoryColumnsId" + ", length(hex(" + "tValue" + "))/2" +
                        ", length(hex(" + "tCosmeticValue" + "))/2"},
                whereClause, null, null, null, null);
        Cursor cursor = briteDatabase.query(query);
        while (cursor.moveToNext()) {
            // Columns are read by position because the size expressions have no alias.
            long valueSize = cursor.getLong(2) + cursor.getLong(3);
            Logger.debug("cc: " + cursor.getLong(1) + ", value: " + cursor.getLong(2) + ", cosmeticValue: " + cursor.getLong(3));
            // The comparison is strict: a total of exactly 1,000,000 bytes is kept.
            if (valueSize > 1000000) {
                details.add(cursor.getLong(0));
            }
        }

        cursor.close();
        return details;
    }

    // Searches for item ids by the given value, optionally taking into account previous results.
    private ArrayList<Long> searchIdsByValue(String value, ArrayList<Long> previousResults) {
        StringBuilder selection = new StringBuilder();
        // A null previousResults means this is the first search value, so no barcode restriction
        // is added.
        if (previousResults != null) {
            selection = SQL.longInClause("biBarcodeId", previousResults).append(" AND ");
        }

        // Match the value at the start of the cosmetic value or after a space or a newline.
        selection.append("(" + "tCosmeticValue" + " LIKE ? || '%'")
                .append(" OR " + "tCosmeticValue" + " LIKE '% ' || ? || '%'")
                .append(" OR " + "tCosmeticValue" + " LIKE '%\n' || ? || '%')");
        // The same value is bound to all three placeholders. For example, "red" matches "red car",
        // "big red" and "note\nred ink", but not "bored".
        String[] selectionArgs = {value, value, value};

        // The true flag makes the query DISTINCT, so a barcode with several matching details
        // appears once.
        String query = SQLiteQueryBuilder.buildQueryString(true, tableName,
                new String[]{"biBarcodeId"},
                selection.toString(),
                null, null, null, null);
        Cursor cursor = briteDatabase.query(query, selectionArgs);

        ArrayList<Long> matchingIds = new ArrayList<>();
        int idIdx = cursor.getColumnIndexOrThrow("biBarcodeId");
        while (cursor.moveToNext()) {
            matchingIds.add(cursor.getLong(idIdx));
        }

        cursor.close();
        return matchingIds;
    }

    /**
     * Counts image values among the given strings across all barcodes, with the same filters as
     * countImageValues.
     */
    Map<String, Integer> countImageValuesIn(Collection<String> values, boolean isIdhavenCategory) {
        StringBuilder selection = SQL.stringInClause("tValue", values);
        return countImageValues(selection, isIdhavenCategory);
    }

    /**
     * Both strings are escaped here, so stored values and the returned ItemDetail hold the escaped
     * form.
     */
    ItemDetail insertDetail(long barcodeId, long categoryColumnId, String value, String cosmeticValue) {
        String escapedValue = GeneralUtils.escapeHtml(value);
        String escapedCosmeticValue = GeneralUtils.escapeHtml(cosmeticValue);
        return insertEscapedDetail(barcodeId, categoryColumnId, escapedValue, escapedCosmeticValue);
    }

    // Inserts a detail whose value and cosmetic value are already HTML-escaped.
    private ItemDetail insertEscapedDetail(long barcodeId, long categoryColumnId, String escapedValue, String escapedCosmeticValue) {
        ContentValues cv = new ContentValues();
        cv.put("biBarcodeId", barcodeId);
        cv.put("biCategoryColumnsId", categoryColumnId);
        cv.put("tValue", escapedValue);
        // A null cosmetic value is stored as an explicit SQL NULL.
        if (escapedCosmeticValue != null) {
            cv.put("tCosmeticValue", escapedCosmeticValue);
        }
        else {
            cv.putNull("tCosmeticValue");
        }

        // Image details start as not downloaded; all other details count as downloaded.
        String columnType = getColumnType(categoryColumnId);
        // Only a known "image" type yields 0; "text" or an unknown (null) type counts as already
        // downloaded and yields 1.
        boolean imageDownloaded = !(columnType != null && columnType.equals("image"));
        cv.put("bImageWasDownloaded", (short) (imageDownloaded ? 1 : 0));

        // The returned ItemDetail carries the new row id from the insert and the flag chosen
        // above.
        long detailId = briteDatabase.insert(tableName, cv);
        return new ItemDetail(detailId, barcodeId,
                categoryColumnId, escapedValue, escapedCosmeticValue,
                (short) (imageDownloaded ? 1 : 0), columnType, this);
    }

    public void setImageDownloaded(long detailId, boolean imageDownloaded) {
        ContentValues cv = new ContentValues();
        cv.put("bImageWasDownloaded", imageDownloaded ? 1 : 0);
        // Writes through the plain database handle rather than briteDatabase; an id that matches
        // no row updates nothing.
        database.update(tableName, cv, "biBarcodeDetailId" + "=" + detailId, null);
    }

    @Override
    public List<IResource> getResources() {
        List<IResource> result = new ArrayList<>();
        String query = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
                "bImageWasDownloaded" + " = " + "0",
                null,
                null, null, null);
        Cursor cursor = briteDatabase.query(query);
        while (cursor.moveToNext()) {
            ItemDetail itemDetail = new ItemDetail(
                    cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeDetailId")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryColumnsId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tValue")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tCosmeticValue")),
                    cursor.getShort(cursor.getColumnIndexOrThrow("bImageWasDownloaded")),
                    "image",
                    this);
            result.add(itemDetail);
        }

        cursor.close();
        return result;
    }

    @Override
    public boolean hasImage(String value) {
        // Checks for an exact tValue match in any column and with any flag; the count is read from
        // the first result column.
        String query = SQLiteQueryBuilder.buildQueryString(false, tableName, SQL.countColumns("tValue"),
                "tValue" + "=?",
                null, null, null, null);
        Cursor cursor = briteDatabase.query(query, value);
        boolean hasImage = false;

        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            hasImage = count > 0;
        }

        cursor.close();
        return hasImage;
    }

    /**
     * Despite its name, the id is a barcode id: it removes that barcode's details through
     * deleteDetails.
     */
    void deleteDetail(long barcodeId, boolean isIdhavenCategory) {
        ArrayList<Long> ids = new ArrayList<>(1);
        ids.add(barcodeId);
        deleteDetails(ids, isIdhavenCategory);
    }

    /**
     * A row is removed only if its barcode is in barcodeIds and its category column is in
     * columnIds.
     */
    void deleteDetailsByColumns(Collection<Long> barcodeIds, Collection<Long> columnIds) {
        StringBuilder where = SQL.longInClause("biBarcodeId", barcodeIds);
        SQL.appendLongInClause(columnIds, "biCategoryColumnsId", where, SQL.BooleanOperand.And);

        briteDatabase.delete(tableName, where.toString());
    }

    void deleteDetails(Collection<Long> barcodeIds, boolean isIdhavenCategory) {
        StringBuilder where = SQL.longInClause("biBarcodeId", barcodeIds);
        if (!isIdhavenCategory) {
            // Details of category columns 9009 and 330 are only deleted for an idhaven category
            where.append(" AND " + "biCategoryColumnsId" + " NOT IN (" + 9009 + ", " + 330 + ")");
        }
        briteDatabase.delete(tableName, where.toString());
    }

    // Get image details marked as downloaded for the given barcodes, skipping very large values
    List<ItemDetail> getImageDetails(Collection<Long> barcodeIds, boolean isIdhavenCategory) {
        // Clear the column type cache.
        synchronized (columnTypeCache) {
            // Clearing the cache at the start makes the lookups below re-read column types from
            // tblColumns.
            columnTypeCache.clear();
        }

        List<ItemDetail> details = new ArrayList<>();
        StringBuilder selection = SQL.longInClause("biBarcodeId", barcodeIds);
        selection.append(" AND ").append("bImageWasDownloaded").append(" = ").append("1");
        // Same size check as countImageValues: details over 1,000,000 bytes in total are excluded
        // from the result.
        List<Long> bigDetails = findLargeDetailIds(selection.toString());
        selection.append(" AND ").append(SQL.escapedNotInClause("biBarcodeDetailId", bigDetails));

        String query = SQLiteQueryBuilder.buildQueryString(false, tableName, columns,
                selection.toString(), null, null, null, null);
        Cursor cursor = briteDatabase.query(query);
        while (cursor.moveToNext()) {
            long detailId = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeDetailId"));
            long barcodeId = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
            long categoryColumnsId = cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryColumnsId"));
            String value = cursor.getString(cursor.getColumnIndexOrThrow("tValue"));
            String cosmeticValue = cursor.getString(cursor.getColumnIndexOrThrow("tCosmeticValue"));


            // Excluded columns are skipped before getColumnType, so no type lookup runs for them.
            if (!isIdhavenCategory &&
                    (categoryColumnsId == 9009L || categoryColumnsId == 330L)) {
                continue;
            }

            String columnType = getColumnType(categoryColumnsId);
            if (columnType != null && columnType.equals("image")) {
                // The flag is passed as 1 because the selection admits only rows flagged as
                // downloaded.
                ItemDetail detail = new ItemDetail(detailId, barcodeId, categoryColumnsId, value, cosmeticValue, (short) 1, "image", this);
                details.add(detail);
            }
        }

        cursor.close();
        return details;
    }

    // Return list of image type details for a given barcode
    List<IResource> getImageResources(long barcodeId) {
        // The type filter sits in an SQL subquery using LIKE, which in SQLite ignores ASCII case;
        // there is no filter on the downloaded flag or on size.
        Cursor c = briteDatabase.query(SQL.select(columns).from(tableName).where(
                "biBarcodeId" + "=? AND " + "biCategoryColumnsId"
                        + " IN (SELECT " + "biCategoryColumnsId" + " from " + "tblCategoryColumns"
                        + " where " + "biColumnId" + " in (select " + "biColumnId" + " from " + "tblColumns" + " where " + "vcColumnType" + " LIKE \"image\")"
                        + ")")
                .toString(),
                Long.toString(barcodeId));

        // mapRows turns each row into an ItemDetail through this function; the cursor is closed
        // afterwards.
        List<IResource> results = mapRows(c, new Func1<Cursor, IResource>() {
            @Override
            public IResource call(Cursor cursor) {
                ItemDetail itemDetail = new ItemDetail(
                        cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeDetailId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("biCategoryColumnsId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tValue")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tCosmeticValue")),
                        cursor.getShort(cursor.getColumnIndexOrThrow("bImageWasDownloaded")),
                        "image",
                        BarcodeDetailsAdapter.this);
                return itemDetail;
            }
        });
        c.close();
        return results;
    }

    // Searches for item ids containing the given values.
    ArrayList<Long> searchIdsByValues(String[] values) {
        // Starting from null makes the first search unrestricted; an empty values array returns
        // null rather than an empty list.
        ArrayList<Long> matchingIds = null;

        // Each value only searches within the results of the previous value.
        for (String value : values) {
            matchingIds = searchIdsByValue(value, matchingIds);
        }

        return matchingIds;
    }

    // Counts the details sharing each image value for the given barcode selection.
    Map<String, Integer> countImageValuesForIds(Collection<Long> ids, boolean isIdhavenCategory) {
        // Selects by barcode id; countImageValues then adds the downloaded and size filters.
        StringBuilder selection = SQL.longInClause("biBarcodeId", ids);
        return countImageValues(selection, isIdhavenCategory);
    }

    @Override
    public ItemDetail copyDetail(ItemDetail copyFrom) {
        // The source values are already escaped, so they are inserted without escaping them again;
        // the flag is re-derived from the column type, so a copied image detail starts as not
        // downloaded.
        return insertEscapedDetail(copyFrom.getBarcodeId(), copyFrom.getCategoryColumnsId(), copyFrom.getValue(), copyFrom.getCosmeticValue());
    }

    ItemDetail insertDetailWithValue(long barcodeId, long categoryColumnId, String value) {
        // The same string is used for both the value and the cosmetic value, and both are escaped
        // by insertDetail.
        return insertDetail(barcodeId, categoryColumnId, value, value);
    }
}
