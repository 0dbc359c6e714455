/*
 * Identifies an item by its id and version numbers and builds a nested JSON object from them;
 * itemHashCode is not written to the JSON.
 */
package com.alviRel.haystack.model

import com.alviRel.haystack.utils.Logger
import org.json.JSONException
import org.json.JSONObject

data class ItemIdAndVersions(
        val itemId: Long,
        val itemHashCode: String,
        val versionNumber: Int,
        val customDetailsVersionNumber: Int) {

    /**
     * Rebuilt on each access, e.g. itemId 7, version 2 and custom version 1 give
     * {"biBarcodeId":7,"iVersionNumber":2,"CustomDetails":{"iVersionNumber":1}}.
     */
    val json: JSONObject?
        get() = try {
            JSONObject()
                    .put("biBarcodeId", itemId)
                    .put("iVersionNumber", versionNumber)
                    .put("CustomDetails", JSONObject().put("iVersionNumber", customDetailsVersionNumber))
        } catch (e: JSONException) {
            // A JSONException is logged and turned into null, so callers must handle a null
            // result.
            Logger.errorWithThrowable("Could not create JSON representation of " + ItemIdAndVersions::class.java.simpleName, e)
            null
        }
}
