/*
 * Pairs a category id with a version number, compares instances by both values, and turns the pair
 * into a JSON object.
 */
package app.model

import org.json.JSONException
import org.json.JSONObject

class CategoryIdAndVersion(
    private val id: Long,
    private val version: Int
) {

    fun getId() = id

    fun getVersion() = version

    /**
     * Builds a new object on every call, so id 5 and version 2 give
     * {"biCategoryId":5,"iVersionNumber":2}.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("biCategoryId", id)
            put("iVersionNumber", version)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryIdAndVersion) return false

        if (id != other.id) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "CategoryIdAndVersion(id=$id, version=$version)"
    }
}
