package api

import org.json.JSONObject

/**
 * Get a string from the JsonObject with the given name. Returns null if the given name does not exist.
 */
fun JSONObject.getOptionalString(name: String): String? = getStringOrNull(name)

/**
 * Get a string from the JsonObject with the given name. Returns null if the given name does not exist.
 */
private fun JSONObject.getStringOrNull(name: String): String? =
    when {
        // has() is checked first because getString throws JSONException when the name is missing.
        has(name) -> getString(name)
        else -> null
    }
