/*
 * Loads, for one item id matched against tblBarcodeDetails.biBarcodeId, every stored detail value
 * together with its category column, column and section metadata, either once or as a stream that
 * re-runs on changes. Both paths run the same SQL and map each row with ColumnRowMapper into an
 * ItemDetailsFull wrapping a CategoryColumnFull. The companion's alias strings appear both as
 * column aliases in the SELECT and as the names the mapper looks up through the cursor getters, so
 * the two must stay in step. Results come sorted by section order, then column order.
 */
package app.storage

import android.database.Cursor
import com.squareup.sqlbrite.BriteDatabase
import app.model.CategoryColumnFull
import app.model.ItemDetailsFull
import java.util.Collections
import rx.functions.Func1
import rx.Observable

class ColumnRepository(
        private val database: BriteDatabase) {

    /**
     * Runs the query once, synchronously on the calling thread, and returns the rows already
     * mapped; an item with no matching details gives an empty list.
     */
    fun loadItemColumns(itemId: Long): List<ItemDetailsFull> {
        val db = database.readableDatabase

        // The id is bound as text to the single ? in the query.
        val cursor = db.rawQuery(query, arrayOf(itemId.toString()))
        // use closes the cursor even if mapping a row throws.
        return cursor.use { c ->
            val mapper = ColumnRowMapper()
            // The row count only sizes the list up front; moveToNext starts before the first row,
            // so each row is visited once.
            buildList(c.count) {
                while (c.moveToNext()) {
                    add(mapper.call(c))
                }
            }
        }
    }

    /**
     * sqlbrite runs the query on subscription and again whenever a change to tblBarcodeDetails is
     * reported through this BriteDatabase; changes to the other joined tables alone do not re-run
     * it. Each result is wrapped read-only, and distinctUntilChanged drops a result that equals
     * the previous one element by element.
     */
    fun observeItemColumns(itemId: Long): Observable<List<ItemDetailsFull>> {
        return database.createQuery(
                        tableNames,
                        query,
                        itemId.toString())
                .mapToList(ColumnRowMapper())
                .map(Collections::unmodifiableList)
                .distinctUntilChanged()
    }

    /**
     * Reads one cursor row by alias name, so a missing alias makes getColumnIndexOrThrow throw. It
     * keeps no state, so one instance serves every row.
     */
    private class ColumnRowMapper : Func1<Cursor, ItemDetailsFull> {
        override fun call(cursor: Cursor): ItemDetailsFull {
            val columnName = cursor.getStringValue(columnNameAlias)
            val columnType = cursor.getStringValue(columnTypeAlias)
            val iconPath = cursor.getStringValue(iconPathAlias)
            // Boolean flags are stored as integers and read as true for any non-zero value.
            val iconWasDownloaded = cursor.getBooleanValue(iconDownloadedAlias)
            val isNullable = cursor.getBooleanValue(nullableAlias)
            val isHidden = cursor.getBooleanValue(hiddenAlias)
            val columnMarkup = cursor.getStringValue(markupAlias)
            val columnOrder = cursor.getIntValue(orderAlias)
            val columnTitle = cursor.getStringValue(titleAlias)
            val columnLabel = cursor.getStringValue(labelAlias)
            val columnDescription = cursor.getStringValue(descriptionAlias)
            val isDuplicate = cursor.getBooleanValue(duplicateAlias)
            val contactRole = cursor.getStringValue(contactRoleAlias)
            val categoryColumnId = cursor.getLongValue(categoryColumnsIdAlias)
            val allowMultiple = cursor.getBooleanValue(multipleAlias)
            val isItemEditorImportant = cursor.getBooleanValue(itemEditorImportantAlias)
            val itemEditorOrder = cursor.getIntValue(itemEditorOrderAlias)

            // The arguments are positional, so this order, not the order of the reads above, must
            // match CategoryColumnFull's parameters; several share a type and would still compile
            // if swapped.
            val columnInfo = CategoryColumnFull(
                    categoryColumnId,
                    columnMarkup,
                    columnName,
                    columnType,
                    iconPath,
                    columnTitle,
                    columnLabel,
                    columnDescription,
                    columnOrder,
                    contactRole,
                    iconWasDownloaded,
                    allowMultiple,
                    isItemEditorImportant,
                    itemEditorOrder,
                    isNullable,
                    isHidden,
                    isDuplicate
            )

            // The detail's own value, cosmetic value and image flag come from the same row as the
            // column metadata; both strings are null when the database value is NULL.
            return ItemDetailsFull(
                    columnInfo,
                    cursor.getStringValue(tValueAlias),
                    cursor.getStringValue(cosmeticValueAlias),
                    cursor.getBooleanValue(imageDownloadedAlias))
        }
    }

    companion object {
        /**
         * The only table whose changes make observeItemColumns re-run its query.
         */
        private val tableNames = setOf("tblBarcodeDetails")

        /**
         * requireValue and identity both return their receiver unchanged, so each alias is used
         * exactly as written, both as the SQL column alias and as the name the mapper looks up.
         */
        private val sectionIdAlias = "tblColumnSections_biColumnSectionId".requireValue()
        private val sectionOrderAlias = "tblColumnSections_iSectionOrder".requireValue()
        private val sectionNameAlias = "tblColumnSections_vcSectionName".requireValue()

        private val columnNameAlias = "tblColumns_vcColumnName".requireValue()
        private val columnTypeAlias = "tblColumns_vcColumnType".requireValue()
        private val iconPathAlias = "tblColumns_vcIconPath".requireValue()
        private val iconDownloadedAlias = "tblColumns_bIconWasDownloaded".requireValue()
        private val nullableAlias = "tblCategoryColumns_bIsNollable".requireValue()
        private val hiddenAlias = "tblCategoryColumns_bIsHidden".requireValue()
        private val markupAlias = "tblCategoryColumns_vcColumnMarkup".requireValue()
        private val orderAlias = "tblCategoryColumns_iOrder".requireValue()
        private val titleAlias = "tblCategoryColumns_vcColumnTitle".requireValue()
        private val labelAlias = "tblCategoryColumns_vcColumnLabel".requireValue()
        private val descriptionAlias = "tblColumns_vcColumnDescription".requireValue()
        private val duplicateAlias = "tblCategoryColumns_bDuplicate".requireValue()
        private val contactRoleAlias = "tblCategoryColumns_vcContactRole".requireValue()
        private val tValueAlias = "tblBarcodeDetails_tValue".requireValue()
        private val cosmeticValueAlias = "tblBarcodeDetails_tCosmeticValue".requireValue()
        private val imageDownloadedAlias = "tblBarcodeDetails_bImageWasDownloaded".requireValue()
        private val categoryColumnsIdAlias = "tblCategoryColumns_biCategoryColumnsId".requireValue()
        private val multipleAlias = "tblColumns_bIsMultiple".requireValue()
        private val itemEditorImportantAlias = "tblCategoryColumns_bIsItemEditorImportant".requireValue()
        private val itemEditorOrderAlias = "tblCategoryColumns_iItemEditorOrder".requireValue()

        /**
         * Inner joins keep only details whose category column has both a section row and a column
         * row. trimIndent strips the shared leading indentation from the text.
         */
        private val query = """
            SELECT
                tblColumnSections.biColumnSectionId AS ${sectionIdAlias.identity()},
                tblColumnSections.iSectionOrder AS ${sectionOrderAlias.identity()},
                tblColumnSections.vcSectionName AS ${sectionNameAlias.identity()},
                tblColumns.vcColumnName AS ${columnNameAlias.identity()},
                tblColumns.vcColumnType AS ${columnTypeAlias.identity()},
                tblColumns.vcIconPath AS ${iconPathAlias.identity()},
                tblColumns.bIconWasDownloaded AS ${iconDownloadedAlias.identity()},
                tblColumns.vcColumnDescription AS ${descriptionAlias.identity()},
                tblColumns.bIsMultiple AS ${multipleAlias.identity()},
                tblCategoryColumns.bIsNollable AS ${nullableAlias.identity()},
                tblCategoryColumns.bIsHidden AS ${hiddenAlias.identity()},
                tblCategoryColumns.vcColumnMarkup AS ${markupAlias.identity()},
                tblCategoryColumns.iOrder AS ${orderAlias.identity()},
                tblCategoryColumns.vcColumnTitle AS ${titleAlias.identity()},
                tblCategoryColumns.vcColumnLabel AS ${labelAlias.identity()},
                tblCategoryColumns.bDuplicate AS ${duplicateAlias.identity()},
                tblCategoryColumns.vcContactRole AS ${contactRoleAlias.identity()},
                tblCategoryColumns.biCategoryColumnsId AS ${categoryColumnsIdAlias.identity()},
                tblCategoryColumns.bIsItemEditorImportant AS ${itemEditorImportantAlias.identity()},
                tblCategoryColumns.iItemEditorOrder AS ${itemEditorOrderAlias.identity()},
                tblBarcodeDetails.tValue AS ${tValueAlias.identity()},
                tblBarcodeDetails.tCosmeticValue AS ${cosmeticValueAlias.identity()},
                tblBarcodeDetails.bImageWasDownloaded AS ${imageDownloadedAlias.identity()}
            FROM
                tblColumnSections
            INNER JOIN
                tblCategoryColumns ON tblColumnSections.biColumnSectionId = tblCategoryColumns.biColumnSectionId
            INNER JOIN
                tblColumns ON tblCategoryColumns.biColumnId = tblColumns.biColumnId
            INNER JOIN
                tblBarcodeDetails ON tblCategoryColumns.biCategoryColumnsId = tblBarcodeDetails.biCategoryColumnsId
            WHERE
                tblBarcodeDetails.biBarcodeId = ?
            ORDER BY
                ${sectionOrderAlias.identity()} ASC,
                ${orderAlias.identity()} ASC
            """.trimIndent()
    }
}
