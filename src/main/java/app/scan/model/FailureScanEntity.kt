package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** FailureScanEntity represents a scan that failed. It includes an optional failure enum
 * which tells the reason for the failure.
 */
@Serializable
@SerialName("failure")
@JsonClassDiscriminator("scanState")
data class FailureScanEntity (
    override val scanId: Long,
    val failure: ScanFailure? = null
): ScanEntity
