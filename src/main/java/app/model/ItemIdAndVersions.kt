/*
 * Identifies an item by id and hash string together with its two version numbers, and turns the id
 * and versions into a nested JSON object. Equality and hashing cover all four fields.
 */
package app.model

import org.json.JSONException
import org.json.JSONObject
import app.util2.AppLogger

/**
 * Item details Id and Versions number
 */
class ItemIdAndVersions(
    val itemId: Long,
    val itemHashCode: String,
    val versionNumber: Int,
    val customDetailsVersionNumber: Int
) {

    /**
     * Produces {biBarcodeId, iVersionNumber, CustomDetails: {iVersionNumber}}. itemHashCode is not
     * written. The put calls are chained, so one JSONException stops the whole build.
     */
    fun toJson(): JSONObject? {
        try {
            return JSONObject()
                .put("biBarcodeId", this.itemId)
                .put("iVersionNumber", this.versionNumber)
                .put(
                    "CustomDetails", JSONObject()
                        .put("iVersionNumber", customDetailsVersionNumber)
                )
        } catch (e: JSONException) {
            // On failure the error is logged and null is returned instead of throwing, so callers
            // must handle a null result.
            AppLogger.errorWithException(
                "Could not create JSON representation of ${this::class.java.simpleName}",
                e
            )
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemIdAndVersions) return false

        if (itemId != other.itemId) return false
        if (itemHashCode != other.itemHashCode) return false
        if (versionNumber != other.versionNumber) return false
        return customDetailsVersionNumber == other.customDetailsVersionNumber
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemHashCode.hashCode()
        // The Int fields are added directly because an Int's hash is its own value.
        result = 31 * result + versionNumber
        result = 31 * result + customDetailsVersionNumber
        return result
    }

    override fun toString(): String {
        return "ItemIdAndVersions(itemId=$itemId, itemHashCode=$itemHashCode, versionNumber=$versionNumber, customDetailsVersionNumber=$customDetailsVersionNumber)"
    }
}
