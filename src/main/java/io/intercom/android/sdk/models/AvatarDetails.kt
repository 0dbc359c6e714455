/*
 * Gson-mapped pairing of an avatar type with its list of Avatar builders.
 */
package io.intercom.android.sdk.models

import com.google.gson.annotations.SerializedName

internal data class AvatarDetails(
    @SerializedName("avatar_type")
    val avatarType: OpenMessengerResponse.AvatarType,
    @SerializedName("avatars")
    val avatars: List<Avatar.Builder>
)
