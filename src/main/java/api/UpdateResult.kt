/*
 * Bundles one update's changes as Long-keyed deltas of items, categories, columns and sections.
 */
package api

import app.model.Category
import app.model.Column
import app.model.ColumnSection

data class UpdateResult(
    val items: Delta<ItemRepresentation, Long>,
    val categories: Delta<Category, Long>,
    val columns: Delta<Column, Long>,
    val sections: Delta<ColumnSection, Long>
)
