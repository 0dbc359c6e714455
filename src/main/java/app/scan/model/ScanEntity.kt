package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** ScanEntity represents a single scan entity. Its implementations include
 * a data member to hold the scan Id.
 */
@Serializable
@SerialName("com.alviRel.haystack.communication.model.ScanEntity")
@JsonClassDiscriminator("scanState")
sealed interface ScanEntity {
    /**
     * Every state carries its ID; the JSON field scanState picks the subtype, such as "pending".
     */
    val scanId: Long
}
