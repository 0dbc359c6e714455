/*
 * Wraps the given top bar state in a Loading UI state without changing it.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState

internal fun reduceLoadingState(topAppBarUiState: TopAppBarUiState): ConversationUiState.Loading =
    ConversationUiState.Loading(topAppBarUiState = topAppBarUiState)
