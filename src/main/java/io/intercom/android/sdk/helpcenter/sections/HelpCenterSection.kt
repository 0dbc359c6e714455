/*
 * Holds one help-center section, its name and articles, with defaults used when either field is
 * absent.
 */
package io.intercom.android.sdk.helpcenter.sections

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HelpCenterSection(
    @SerialName("articles")
    val helpCenterArticles: List<HelpCenterArticle> = emptyList(),
    @SerialName("name")
    val title: String = "",
)
