/*
 * Parcelable attribute description read from Gson JSON. renderType turns the stored type and
 * identifier into a display kind.
 */
package io.intercom.android.sdk.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Attribute(
    @SerializedName("custom_bot_control_id")
    val customBotId: String? = null,
    val identifier: String,
    val name: String,
    val type: String,
    val value: String? = null,
    val options: List<String>? = listOf(),
    @SerializedName("attribute_collection_disabled")
    val isDisabled: Boolean = false,
    @SerializedName("attribute_collection_overwritable")
    val isOverWritable: Boolean = false
) : Parcelable {
    /**
     * An empty string counts as having no value.
     */
    fun hasValue(): Boolean = !value.isNullOrEmpty()

    /**
     * For example, type "string" with options ["a"] gives "list". Type "string" with identifier
     * "email" and no options gives "email". An unlisted type gives "unknown".
     */
    val renderType: String
        get() = when (type) {
            "string" -> when {
                // Options are checked first, so a phone attribute with options renders as a list.
                !options.isNullOrEmpty() -> "list"
                identifier == "phone" || identifier == "email" || identifier == "company.website" -> identifier
                else -> "text"
            }

            "boolean" -> "boolean"
            "float" -> "float"
            "integer" -> "number"
            "date" -> "date"
            else -> "unknown"
        }

    companion object {
        /**
         * Positional arguments set customBotId, identifier, name and type to empty strings. value
         * stays null, so hasValue is false and renderType is "unknown".
         */
        fun empty() = Attribute("", "", "", "")
    }
}
