/*
 * Models one help-center collection decoded from JSON.
 */
package io.intercom.android.sdk.helpcenter.collections

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys description, name, article_count and collection_count map to renamed properties; only
 * id has no default, so only a missing id fails decoding.
 */
@Serializable
internal data class HelpCenterCollection(
    @SerialName("description")
    val summary: String = "",
    val id: String,
    @SerialName("name")
    val title: String = "",
    @SerialName("article_count")
    val articlesCount: Int = 0,
    @SerialName("collection_count")
    val collectionsCount: Int = 0,
)
