/*
 * Serializable error body; the "Message" key may be absent, in which case message stays null.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.alviRel.haystack.communication.ErrorResponse")
data class ErrorResponse(@SerialName("Message") val message: String? = null)
