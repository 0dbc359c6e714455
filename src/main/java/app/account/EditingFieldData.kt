/*
 * Holds one column's field as initial and current values, each paired with a cosmetic form, plus a
 * validation status enum.
 */
package app.account

data class EditingFieldData(
    val categoryColumnId: Long,
    val initialValue: String,
    val initialCosmeticValue: String,
    val value: String,
    val cosmeticValue: String
) {
    enum class ValidationStatus {
        Valid,
        NeedsValidating,
        Uploading,
        Invalid,
    }
}
