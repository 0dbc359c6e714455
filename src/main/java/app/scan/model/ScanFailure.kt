/*
 * Lists the reasons a scan can fail; NoBusinessCard is serialized under the name no_business_card.
 */
package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.alviRel.haystack.communication.model.ScanFailure")
enum class ScanFailure {
    @SerialName("no_business_card")
    NoBusinessCard
}
