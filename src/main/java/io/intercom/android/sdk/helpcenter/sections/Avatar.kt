/*
 * Serializable avatar record whose initials and image_url fields decode to empty strings when
 * absent.
 */
package io.intercom.android.sdk.helpcenter.sections

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Avatar(
    val initials: String = "",
    @SerialName("image_url")
    val imageUrl: String = "",
)
