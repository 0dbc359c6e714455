/*
 * Builds the Loading state shown before a conversation loads, picking the top bar's navigation
 * icon and colours. Bot styling applies when the cached conversation for the initial ID has the
 * BOT header style, or when team presence reports an active bot using bot UX.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import androidx.compose.ui.graphics.Color
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState
import io.intercom.android.sdk.m5.data.IntercomDataLayer
import io.intercom.android.sdk.models.ConversationHeaderStyle
import io.intercom.android.sdk.ui.R

internal fun reduceInitialState(
    initialConversationId: String?,
    intercomDataLayer: IntercomDataLayer,
    isConversationalMessenger: Boolean,
): ConversationUiState.Loading {
    // Null when there is no initial ID or the data layer has no such conversation, which leaves
    // team presence to decide.
    val initialStyle = initialConversationId
        ?.let { intercomDataLayer.getConversationById(it)?.headerStyle }

    val initialBotUxEnabled = initialStyle == ConversationHeaderStyle.BOT ||
        intercomDataLayer.getTeamPresence().value.activeBot?.useBotUx == true

    // All three colours share one condition: with the conversational messenger or bot UX they are
    // white, dark and grey, otherwise null.
    val topBarState = TopAppBarUiState.default.copy(
        navIcon = if (isConversationalMessenger) {
            R.drawable.intercom_ic_close
        } else {
            R.drawable.intercom_ic_back
        },
        backgroundColor =
            if (!isConversationalMessenger && !initialBotUxEnabled) null else Color.White,
        contentColor =
            if (!isConversationalMessenger && !initialBotUxEnabled) null
            else Color(0xFF1A1A1A),
        subTitleColor =
            if (isConversationalMessenger || initialBotUxEnabled) {
                Color(0xFF737373)
            } else null,
    )
    return ConversationUiState.Loading(topAppBarUiState = topBarState)
}
