/*
 * Holds seven composable lambdas, each laying out a left-aligned Row of two 36dp AvatarIcon
 * composables separated by a 16dp Spacer. In every row, the first Avatar is created with "SK" as
 * its second argument and the second Avatar with an empty one. Within a lambda, both icons share
 * the same AvatarIcon options. The lambdas differ only in those options: defaults, withAnimation
 * set to true, an OverlappedAvatarShape, or wrappers flagged isBot. No state is shared between
 * them, and each one builds fresh Avatar and AvatarWrapper values every time it composes.
 */
package io.intercom.android.sdk.m5.components.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.shapes.OverlappedAvatarShape
import io.intercom.android.sdk.models.Avatar

internal object ComposableSingletonsAvatarIconKt {

    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            // The two avatars in a row differ only in the second argument to Avatar.create, so
            // changing one side without the other changes what the row contrasts.
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            AvatarIcon(Modifier.size(36.dp), avatarWrapper)
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            AvatarIcon(Modifier.size(36.dp), avatarWrapper2)
        }
    }

    /**
     * Same layout as lambda_1, but withAnimation is true on both icons; lambda_4 builds identical
     * content.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper,
                withAnimation = true,
            )
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper2,
                withAnimation = true,
            )
        }
    }

    /**
     * Named-argument form of lambda_1 with the same defaults; lambda_5 builds identical content.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper,
            )
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper2,
            )
        }
    }

    /**
     * Identical to lambda_2: both icons are 36dp and animated, separated by a 16dp gap.
     */
    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper,
                withAnimation = true,
            )
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper2,
                withAnimation = true,
            )
        }
    }

    /**
     * Identical to lambda_3: named arguments with default shape, animation and bot flag.
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper,
            )
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper2,
            )
        }
    }

    /**
     * Both icons get an OverlappedAvatarShape built from the theme's small shape with a 4dp cut,
     * so this row varies only the clipping shape.
     */
    @JvmField
    val lambda_6: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
            )
            // MaterialTheme.shapes.small resolves from the theme of the current composition, which
            // is why the shape is built inside the lambda; a new OverlappedAvatarShape is created
            // on each composition.
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper,
                avatarShape = OverlappedAvatarShape(
                    shape = MaterialTheme.shapes.small,
                    cutSize = 4.dp,
                ),
            )
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
            )
            // Uses the same shape arguments as the first icon, so the empty-argument avatar is
            // clipped identically.
            AvatarIcon(
                modifier = Modifier.size(36.dp),
                avatarWrapper = avatarWrapper2,
                avatarShape = OverlappedAvatarShape(
                    shape = MaterialTheme.shapes.small,
                    cutSize = 4.dp,
                ),
            )
        }
    }

    @JvmField
    val lambda_7: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            val avatar = Avatar.create("", "SK")
            // isBot is set on both wrappers, so this row differs from lambda_1 only in that
            // flag.
            val avatarWrapper = AvatarWrapper(
                avatar = avatar,
                isBot = true,
            )
            // The size and the 16dp gap match every other row.
            AvatarIcon(Modifier.size(36.dp), avatarWrapper)
            Spacer(Modifier.width(16.dp))
            val avatar2 = Avatar.create("", "")
            // The second wrapper also carries isBot, so the flag is applied to both the "SK"
            // avatar and the empty-argument avatar.
            val avatarWrapper2 = AvatarWrapper(
                avatar = avatar2,
                isBot = true,
            )
            AvatarIcon(Modifier.size(36.dp), avatarWrapper2)
        }
    }
}
