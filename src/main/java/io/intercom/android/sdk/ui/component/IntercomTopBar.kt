/*
 * Draws a fixed-height header bar. A Box layers a vertically centred title, an optional navigation
 * icon pinned to the start edge, and caller-supplied menu items pinned to the end edge. The title
 * column gets extra start padding to clear the icon, unless the title is centred. Taps anywhere on
 * the bar call onContentClick, while the icon button calls its own onNavIconClick. Two previews
 * render the bar with and without an icon.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.R
import io.intercom.android.sdk.ui.common.IntercomTopBarState
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
fun IntercomTopBar(
    modifier: Modifier = Modifier,
    topBarState: IntercomTopBarState,
    contentHorAlignment: Alignment.Horizontal = Alignment.Start,
    backgroundColor: Color = IntercomTheme.colors.header,
    contentColor: Color = IntercomTheme.colors.onHeader,
    navIconContentDescription: String? = null,
    onNavIconClick: () -> Unit = {},
    onContentClick: () -> Unit = {},
    menuItems: @Composable RowScope.() -> Unit = {},
) {
    // Modifier order matters here. Background comes before statusBarsPadding, so the colour also
    // fills the status bar inset. The 56dp height applies inside that inset. Clickable comes
    // before the inner padding, so the padded edges also respond to taps.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .statusBarsPadding()
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onContentClick() }
            .padding(start = 16.dp, end = 8.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                // Leave room for the nav icon unless the content is centered
                .padding(
                    start = if (topBarState.navIcon != null && contentHorAlignment != Alignment.CenterHorizontally) {
                        // This is the 24dp icon width plus a 16dp gap. For example, a
                        // start-aligned title begins 16 + 40 = 56dp from the bar's start edge.
                        24.dp + 16.dp
                    } else {
                        0.dp
                    },
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = contentHorAlignment,
        ) {
            // With no title the column stays empty, but the bar keeps its full height and
            // background.
            if (topBarState.title != null) {
                Text(
                    text = topBarState.title,
                    style = MaterialTheme.typography.h6.copy(color = contentColor),
                )
            }
        }

        if (topBarState.navIcon != null) {
            // The button sits inside the clickable Box and handles its own taps, so a press on the
            // icon calls onNavIconClick rather than onContentClick. Its 24dp size matches the
            // width reserved in the title padding.
            IconButton(
                onClick = onNavIconClick,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(24.dp),
            ) {
                Icon(
                    painter = painterResource(topBarState.navIcon),
                    contentDescription = navIconContentDescription,
                    tint = contentColor,
                )
            }
        }

        // The menu Row is the Box's last child, so it draws over the title wherever the two
        // overlap at the end edge.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            menuItems()
        }
    }
}

@IntercomPreviews
@Composable
private fun IntercomTopBarPreview() {
    IntercomTheme {
        // This preview exercises the branch where the title is padded to clear the icon.
        IntercomTopBar(
            topBarState = IntercomTopBarState(
                title = "Conversation title",
                navIcon = R.drawable.intercom_close,
            ),
            backgroundColor = IntercomTheme.colors.surfaceContainerPrimary,
            contentColor = IntercomTheme.colors.surfaceContainerSecondary,
        )
    }
}

@IntercomPreviews
@Composable
private fun IntercomTopBarPreviewWithoutNavIcon() {
    IntercomTheme {
        // With navIcon null, the title column gets zero extra start padding and no icon button is
        // drawn.
        IntercomTopBar(
            topBarState = IntercomTopBarState(
                title = "Conversation title",
                navIcon = null,
            ),
            backgroundColor = IntercomTheme.colors.surfaceContainerPrimary,
            contentColor = IntercomTheme.colors.surfaceContainerSecondary,
        )
    }
}
