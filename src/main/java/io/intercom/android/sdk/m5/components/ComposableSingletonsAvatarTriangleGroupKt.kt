/*
 * Holds three fixed composable lambdas that pass AvatarTriangleGroup lists of one, two and three
 * avatar wrappers, so each of these list sizes is rendered. Each lambda builds its avatars afresh
 * whenever it runs and shares nothing with the others.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AvatarTriangleGroupKt` {
  /**
   * Uses a one-element list, the smallest input here; none of these lambdas passes an empty list.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
                    val avatarWrapper1 = AvatarWrapper(Avatar.create("", "SK"))
                    AvatarTriangleGroup(
                        listOf(avatarWrapper1),
                    )
        }

  /**
   * Uses two avatars, so the group gets a list between the single and full cases.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
                    val avatarWrapper1 = AvatarWrapper(Avatar.create("", "SK"))
                    val avatarWrapper2 = AvatarWrapper(Avatar.create("", "RS"))
                    AvatarTriangleGroup(
                        listOf(avatarWrapper1, avatarWrapper2),
                    )
        }

  /**
   * Uses three avatars, the largest list these lambdas pass.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
                    val avatarWrapper1 = AvatarWrapper(Avatar.create("", "SK"))
                    val avatarWrapper2 = AvatarWrapper(Avatar.create("", "RS"))
                    val avatarWrapper3 = AvatarWrapper(Avatar.create("", "VR"))
                    AvatarTriangleGroup(
                        listOf(avatarWrapper1, avatarWrapper2, avatarWrapper3),
                    )
        }
}
