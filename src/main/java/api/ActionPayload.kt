package api

import kotlinx.serialization.Serializable

/**
 * The serializable payload for 'action' requests.
 */
@Serializable
abstract class ActionPayload(private val action: String) {
    /**
     * Subclasses inherit the private action field, which is serialized alongside their own
     * properties.
     */
    companion object
}
