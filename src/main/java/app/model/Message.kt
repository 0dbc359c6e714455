package app.model

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Response received from the server.
 */
interface Message : Serializable {
    /**
     * Response status as reported by server.
     */
    val status: CardType

    /**
     * Session Token
     */
    val sessionToken: String?

    /**
     * Session expiry value.
     */
    val expiry: Long?

    /**
     * User Id.
     * @return user id if available
     */
    val userId: Long?

    /**
     * Response message
     *
     * @return message provided with the response, if any
     */
    val message: String?

    /**
     * Errors as reported by the server
     *
     * @return potentially empty list containing errors; empty by default
     */
    val errors: List<String>
        get() = emptyList()

    /**
     * Return contents as JSON object
     *
     * @return JSON representation of the response object
     * @throws JSONException in case serialisation failed
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject
}
