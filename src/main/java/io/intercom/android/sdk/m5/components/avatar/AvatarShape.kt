/*
 * Avatar shapes, with lowercase JSON names for Gson.
 */
package io.intercom.android.sdk.m5.components.avatar

import com.google.gson.annotations.SerializedName

public enum class AvatarShape {
    @SerializedName("circle")
    CIRCLE,

    @SerializedName("squircle")
    SQUIRCLE;

    public companion object {
        /**
         * Matches names case-insensitively, so "Squircle" gives SQUIRCLE, and unknown names fall
         * back to CIRCLE.
         */
        fun fromName(shape: String): AvatarShape = values().firstOrNull { it.name.equals(shape, true) } ?: CIRCLE
    }
}
