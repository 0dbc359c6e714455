/*
 * Builds EditingFieldData from nullable inputs by replacing each null with an empty string.
 */
package app.account

class EditingFieldFactory {

    companion object {

        fun create(categoryColumnId: Long, initialValue: String?, initialCosmeticValue: String?, value: String?, cosmeticValue: String?): EditingFieldData {
            // For example, create(5, null, null, "a", null) gives values "", "", "a" and "".
            return EditingFieldData(categoryColumnId, initialValue ?: "", initialCosmeticValue ?: "", value ?: "", cosmeticValue ?: "")
        }
    }

}
