/*
 * Turns an item id and its personal note into a JSONObject, logging and returning null when
 * JSONObject rejects the values.
 */
package app.model

import app.util2.AppLogger
import org.json.JSONException
import org.json.JSONObject

class ItemJson(
    private val itemId: Long,
    private val text: String?
) {

    /**
     * With a null text, put removes "tPersonalNote", so the object then holds only "biBarcodeId".
     */
    fun toJson(): JSONObject? =
        try {
            JSONObject()
                .put("biBarcodeId", itemId)
                .put("tPersonalNote", text)
        } catch (e: JSONException) {
            AppLogger.errorWithException(
                "Could not create JSON representation of ${ItemJson::class.java.simpleName}",
                e
            )
            null
        }
}
