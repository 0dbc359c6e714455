package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** PendingScanEntity represents a scan that is still pending.
 */
@Serializable
@SerialName("pending")
@JsonClassDiscriminator("scanState")
data class PendingScanEntity (
    override val scanId: Long
): ScanEntity
