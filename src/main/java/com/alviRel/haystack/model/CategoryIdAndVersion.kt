/*
 * Pairs a category id with a version number and can render both as a JSON object.
 */
package com.alviRel.haystack.model

import org.json.JSONObject

data class CategoryIdAndVersion(val id: Long, val version: Int) {
    /**
     * Builds a new JSONObject on every read, with the keys biCategoryId and iVersionNumber.
     */
    val json: JSONObject
        get() {
            val result = JSONObject()
            result.put("biCategoryId", id)
            result.put("iVersionNumber", version)
            return result
        }
}
