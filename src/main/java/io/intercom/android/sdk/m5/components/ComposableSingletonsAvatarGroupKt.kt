/*
 * Holds two fixed composable lambdas, each of which builds three avatar wrappers and renders them
 * with AvatarGroup. The two differ only in avatar shape. Neither takes parameters or reads shared
 * state, so they can run in any order or more than once.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.components.avatar.AvatarShape
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AvatarGroupKt` {
  /**
   * None of the three Avatar.create calls passes a shape, so every avatar takes whatever shape
   * that overload uses by default.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
                    val avatarWrapper1 = AvatarWrapper(Avatar.create("", "SK"))
                    val avatarWrapper2 = AvatarWrapper(Avatar.create("", "RS"))
                    val avatarWrapper3 = AvatarWrapper(Avatar.create("", "VR"))
                    AvatarGroup(
                        listOf(avatarWrapper1, avatarWrapper2, avatarWrapper3),
                    )
        }

  /**
   * Only the second and third avatars pass AvatarShape.SQUIRCLE, so this group mixes the first
   * avatar's default shape with two squircles.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
                    val avatarWrapper1 = AvatarWrapper(Avatar.create("", "SK"))
                    val avatarWrapper2 = AvatarWrapper(Avatar.create("", "RS", AvatarShape.SQUIRCLE))
                    val avatarWrapper3 = AvatarWrapper(Avatar.create("", "VR", AvatarShape.SQUIRCLE))
                    AvatarGroup(
                        listOf(avatarWrapper1, avatarWrapper2, avatarWrapper3),
                    )
        }
}
