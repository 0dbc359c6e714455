/*
 * Pairs a column and input field id with a value and its cosmetic form.
 */
package app.account

data class ValidatingValue(
        val categoryColumn: Long,
        val inputFieldId: Int,
        val value: String?,
        val cosmeticValue: String?)
