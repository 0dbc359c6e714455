/*
 * Gson-mapped AI moods. Gson's enum handling leaves the field null for an unmatched JSON string
 * rather than failing.
 */
package io.intercom.android.sdk.models

import com.google.gson.annotations.SerializedName

internal enum class AiMood {
    @SerializedName("default") DEFAULT,
    @SerializedName("neutral") NEUTRAL,
    @SerializedName("positive") POSITIVE,
    @SerializedName("negative") NEGATIVE,
    @SerializedName("thinking") THINKING
}
