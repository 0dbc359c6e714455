package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** ErrorScanEntity represents a scan that ended with an error.
 * It includes an error string that details the issue.
 */
@Serializable
@SerialName("error")
@JsonClassDiscriminator("scanState")
data class ErrorScanEntity (
    override val scanId: Long,
    val error: String
): ScanEntity
