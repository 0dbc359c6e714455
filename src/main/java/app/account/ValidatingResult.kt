/*
 * Records a validation outcome for one field; it counts as successful when resultStatus is from
 * 200 to 299, so 204 passes and 300 fails.
 */
package app.account

data class ValidatingResult(
    val categoryColumn: Long,
    val inputFieldId: Int,
    val value: String?,
    val cosmeticValue: String?,
    val resultStatus: Int,
    val resultTitle: String,
    val resultMessage: String
) {
    val isSuccessful: Boolean
        get() = resultStatus in 200..299
}
