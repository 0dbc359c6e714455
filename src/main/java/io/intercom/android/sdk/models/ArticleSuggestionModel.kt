package io.intercom.android.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * An article suggestion.
 *
 * @property id Unique identifier for the article
 * @property title Title of the article
 */
data class ArticleSuggestionModel(
    @SerializedName("id")
    val id: String,
    
    @SerializedName("title")
    val title: String
)
