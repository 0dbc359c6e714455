/*
 * Data holder linking a category column id to an internal value and a cosmetic value.
 */
package api

data class DetailRepresentation(
    val categoryColumnId: Long,
    val internalValue: String,
    val cosmeticValue: String
)
