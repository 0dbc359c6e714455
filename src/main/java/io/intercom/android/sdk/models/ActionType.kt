/*
 * Two action kinds, read from Gson JSON as "help" or "message".
 */
package io.intercom.android.sdk.models

import com.google.gson.annotations.SerializedName

internal enum class ActionType {
    @SerializedName("help") HELP,
    @SerializedName("message") MESSAGE,
}
