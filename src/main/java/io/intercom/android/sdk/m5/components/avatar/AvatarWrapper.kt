/*
 * Bundles an avatar with display flags such as bot status, AI mood and fading, with defaults so
 * only the avatar is required.
 */
package io.intercom.android.sdk.m5.components.avatar

import io.intercom.android.sdk.models.AiMood
import io.intercom.android.sdk.models.Avatar

internal data class AvatarWrapper(
    val avatar: Avatar,
    val isBot: Boolean = false,
    val aiMood: AiMood = AiMood.DEFAULT,
    val finThinkingBrandedUrl: String = "",
    val finThinkingUnbrandedUrl: String = "",
    val isFaded: Boolean = false,
    val hasCustomIdentity: Boolean = false,
) {
    /**
     * These are read once at construction, and because they are declared in the body they are not
     * part of equality or copy.
     */
    val imageUrl: String = avatar.imageUrl
    val initials: String = avatar.initials

    companion object {
        val NULL = AvatarWrapper(avatar = Avatar.NULL)
    }
}
