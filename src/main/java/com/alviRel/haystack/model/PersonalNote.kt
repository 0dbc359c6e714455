/*
 * Pairs an item id with optional note text and builds a flat JSON object from both.
 */
package com.alviRel.haystack.model

import com.alviRel.haystack.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class PersonalNote(val itemId: Long, val text: String?) {

    /**
     * Rebuilt on each access; with org.json, putting a null text drops the "tPersonalNote" key,
     * and a JSONException is logged and returns null.
     */
    val json: JSONObject?
        get() = try {
            JSONObject()
                    .put("biBarcodeId", itemId)
                    .put("tPersonalNote", text)
        } catch (e: JSONException) {
            Logger.errorWithThrowable("Could not create JSON representation of " + PersonalNote::class.java.simpleName, e)
            null
        }
}
