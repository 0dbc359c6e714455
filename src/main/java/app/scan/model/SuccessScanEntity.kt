package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** SuccessScanEntity represents a finished scan. It carries the text read from the card.
 */
@Serializable
@SerialName("success")
@JsonClassDiscriminator("scanState")
data class SuccessScanEntity (
    override val scanId: Long,
    val ocrContent: OcrContent
): ScanEntity
