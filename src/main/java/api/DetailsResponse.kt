/*
 * Generic serializable wrapper whose payload is read from and written under the "Details" key.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.alviRel.haystack.communication.DetailsResponse")
data class DetailsResponse<T>(@SerialName("Details") val details: T)
