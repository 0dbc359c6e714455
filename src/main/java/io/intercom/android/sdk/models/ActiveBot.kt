/*
 * Gson-mapped bot settings. Every field has a default, so JSON keys that are absent leave an empty
 * participant builder and false flags.
 */
package io.intercom.android.sdk.models

import com.google.gson.annotations.SerializedName

internal data class ActiveBot(
    @SerializedName("participant")
    val participant: Participant.Builder = Participant.Builder(),
    @SerializedName("has_ai")
    val isAi: Boolean = false,
    @SerializedName("use_bot_ux")
    val useBotUx: Boolean = false,
    @SerializedName("has_customized_identity")
    val isIdentityCustomized: Boolean = false
)
