/*
 * Describes one cover image and builds it from JSON, returning null when any required field is
 * missing or cannot be read as its type.
 */
package app.model

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

data class CoverImage(val ownerId: Long, val coverId: Long, val path: String,
                      val width: Int, val height: Int) : Serializable {
    /**
     * Height over width: an image 300 wide and 150 high gives 0.5. A zero width yields infinity,
     * or NaN when height is zero too.
     */
    val aspectRatio: Float
        get() = height.toFloat()/width

    companion object CoverImageParser {
        @JvmStatic
        fun parse(ownerId: Long, json: JSONObject): CoverImage? {
            return try {
                CoverImage(ownerId = ownerId,
                        coverId = json.getLong("biCoverImageId"),
                        path = json.getString("CoverImagePath"),
                        width = json.getInt("CoverImageWidth"),
                        height = json.getInt("CoverImageHeight"))
            } catch (ex: JSONException) {
                null
            }
        }
    }
}
