/*
 * Maps a team-presence header to the UI state for the presence card. When there is no header to
 * show, it returns the default state.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.models.Header

object TeamPresenceReducer {

    fun getTeamPresenceUiState(
        openResponseExpandedHeader: Header?,
        conversationResponseExpandedHeader: Header?,
        isNewConversation: Boolean,
    ): TeamPresenceUiState {
        // For a new conversation only the open-response header counts, so the default is returned
        // even if a conversation header is present.
        if (isNewConversation && openResponseExpandedHeader == null) {
            return TeamPresenceUiState.default
        } else {
            // Otherwise the conversation header wins over the open-response header, and if both
            // are null the default is returned.
            val header =
                conversationResponseExpandedHeader ?: openResponseExpandedHeader
                    ?: return TeamPresenceUiState.default

            // Title, body, avatars, footer and social accounts come from the expanded section,
            // while the active indicator is read from the header itself.
            return TeamPresenceUiState(
                teamPresenceTitle = header.expanded.title,
                teamPresenceSubtitle = header.expanded.body,
                avatarsType = header.expanded.avatarDetails.avatarType,
                avatarWrappers = header.expanded.avatarDetails.avatars.map {
                    AvatarWrapper(it.build(), false)
                },
                primaryCTA = header.expanded.footer,
                socialAccounts = header.expanded.socialAccounts,
                displayActiveIndicator = header.displayActiveIndicator,
            )
        }
    }
}
