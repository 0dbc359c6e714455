/*
 * Wraps the composable avatar icon in an Android View so view-based layouts can show it. Each
 * public property is Compose state, so assigning it from view code redraws the icon.
 */
package io.intercom.android.sdk.m5.components.avatar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.theme.IntercomTheme

internal class AvatarIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var avatar: AvatarWrapper by mutableStateOf(AvatarWrapper.NULL)

    /**
     * When null, Content uses the shape stored on the avatar itself.
     */
    var shape: Shape? by mutableStateOf(null)

    var avatarBackgroundColor: Int? by mutableStateOf(null)

    var isActive: Boolean by mutableStateOf(false)

    var size: Dp by mutableStateOf(36.dp)

    @Composable
    override fun Content() {
        IntercomTheme {
            // Size becomes a fixed-size modifier, and the active flag is passed straight through.
            AvatarIcon(
                Modifier.size(size),
                avatar,
                shape ?: avatar.avatar.shape.getComposeShape(),
                isActive,
            )
        }
    }
}
