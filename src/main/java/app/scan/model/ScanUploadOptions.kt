package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The json_data part of a scan upload: the languages to read the card in.
 */
@Serializable
data class ScanUploadOptions(
    @SerialName("languages")
    val languages: List<String>
)
