/*
 * Draws the conversation screen's header, with layouts chosen from a measured bounds rectangle and
 * colors animated toward values from TopAppBarUiState or theme defaults. ConversationTopAppBar
 * works out three animated colors. Once boundState holds a measured rect, it hands them and the
 * callbacks to ConversationTopBar. While the rect is still unspecifiedRect, it shows a plain
 * TopActionBar with just the nav icon and menu. ConversationTopBar picks a layout by the rect's
 * height and stacks a ticket progress banner beneath it, and both paths supply the same
 * ConversationKebab menu.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import io.intercom.android.sdk.m5.components.TopActionBar
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState
import io.intercom.android.sdk.m5.conversation.utils.BoundState
import io.intercom.android.sdk.m5.conversation.utils.rememberBoundsState
import io.intercom.android.sdk.m5.conversation.utils.unspecifiedRect
import io.intercom.android.sdk.tickets.TicketProgressBanner
import io.intercom.android.sdk.ui.common.IntercomTopBarState
import io.intercom.android.sdk.ui.component.IntercomTopBar
import io.intercom.android.sdk.ui.theme.IntercomTheme
import io.intercom.android.sdk.utilities.ApplyStatusBarContentColor
import io.intercom.android.sdk.utilities.isDarkColor

@Composable
fun ConversationTopAppBar(
    boundState: BoundState = rememberBoundsState(),
    topAppBarUiState: TopAppBarUiState,
    onBackClick: (() -> Unit)? = null,
    onTitleClicked: () -> Unit = {},
    navigateToTicketDetail: () -> Unit = {},
    navigateToHelpCenter: () -> Unit = {},
    onMenuClicked: (HeaderMenuItem) -> Unit = {},
) {
    // Each color animates from its previous value when the target changes, so a null state color
    // eases into the theme's header color instead of switching abruptly.
    val animatedBackgroundColor: Color by animateColorAsState(
        targetValue = topAppBarUiState.backgroundColor ?: IntercomTheme.colors.header,
        label = "bgColorState"
    )
    val animatedContentColor: Color by animateColorAsState(
        targetValue = topAppBarUiState.contentColor ?: IntercomTheme.colors.onHeader,
        label = "contentColorState"
    )
    // The subtitle falls back to onHeader, the same default as the content color, so it matches
    // the content color unless the state sets its own.
    val animatedSubTitleColor: Color by animateColorAsState(
        targetValue = topAppBarUiState.subTitleColor ?: IntercomTheme.colors.onHeader,
        label = "subTitleColorState"
    )

    // unspecifiedRect serves as the "not yet measured" sentinel. Until the bounds are measured,
    // the header has no title, subtitle, avatars or ticket banner.
    if (boundState.value != unspecifiedRect) {
        ConversationTopBar(
            topAppBarUiState,
            boundState,
            onBackClick,
            onTitleClicked,
            navigateToTicketDetail,
            animatedBackgroundColor,
            animatedContentColor,
            animatedSubTitleColor
        ) {
            // The trailing lambda fills the menuItems slot, so both branches show the same kebab
            // menu wired to the same callbacks.
            ConversationKebab(topAppBarUiState.headerMenuItems, onMenuClicked, navigateToHelpCenter)
        }
    } else {
        TopActionBar(
            navIcon = topAppBarUiState.navIcon,
            backgroundColor = animatedBackgroundColor,
            contentColor = animatedContentColor,
            onNavigationIconClick = onBackClick,
            menuItems = {
                ConversationKebab(topAppBarUiState.headerMenuItems, onMenuClicked, navigateToHelpCenter)
            },
        )
    }
}

@Composable
private fun ConversationTopBar(
    topAppBarUiState: TopAppBarUiState,
    boundState: BoundState = rememberBoundsState(),
    onBackClick: (() -> Unit)? = null,
    onTitleClicked: () -> Unit = {},
    navigateToTicketDetail: () -> Unit = {},
    backgroundColor: Color = IntercomTheme.colors.header,
    contentColor: Color = IntercomTheme.colors.onHeader,
    subtitleColor: Color = IntercomTheme.colors.onHeader,
    menuItems: (@Composable RowScope.() -> Unit)? = null,
) {
    Column {
        // The height is bottom minus top. For example, top 0 and bottom 48 gives 48, which selects
        // the full action bar, while top 0 and bottom 120 gives 120, which falls to the centered
        // IntercomTopBar.
        when {
            // Bounds at most 50 tall get the full action bar with subtitle and avatars
            boundState.value.bottom - boundState.value.top <= 50f ->
                TopActionBar(
                    title = topAppBarUiState.title.getText(),
                    subtitle = topAppBarUiState.subTitle?.getText(),
                    subtitleLeadingIcon = topAppBarUiState.subTitleLeadingIcon,
                    avatars = topAppBarUiState.avatars,
                    onNavigationIconClick = onBackClick,
                    navIcon = topAppBarUiState.navIcon,
                    displayActiveIndicator = topAppBarUiState.displayActiveIndicator,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    subtitleColor = subtitleColor,
                    onTitleClick = onTitleClicked,
                    menuItems = menuItems
                )
            else -> {
                // Only this branch sets the status bar content color, based on whether
                // contentColor is dark.
                ApplyStatusBarContentColor(isDarkColor(contentColor))
                // IntercomTopBar takes non-null lambdas, so a null onBackClick turns into a no-op
                // and a missing menu turns into an empty slot.
                IntercomTopBar(
                    topBarState = IntercomTopBarState(
                        navIcon = topAppBarUiState.navIcon,
                        title = topAppBarUiState.title.getText()
                    ),
                    titleAlignment = Alignment.CenterHorizontally,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    onBackClicked = onBackClick ?: {},
                    onTitleClicked = onTitleClicked,
                    menuItems = menuItems ?: {},
                )
            }
        }
        // Inside the Column, the banner sits under the bar in either branch and shows only when
        // ticketStatusState is non-null. It receives the status's name, and its tap goes to
        // navigateToTicketDetail.
        topAppBarUiState.ticketStatusState?.let {
            TicketProgressBanner(
                status = it.name,
                navigateToTicketDetail,
                true,
            )
        }
    }
}
