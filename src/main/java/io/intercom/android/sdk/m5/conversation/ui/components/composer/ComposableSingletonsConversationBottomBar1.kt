/*
 * Renders ConversationBottomBar once with fixed sample state: a text input holding sample text, an
 * admin typing indicator with an avatar, and the default input type. Every callback is a no-op.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.CurrentlyTypingState
import io.intercom.android.sdk.m5.conversation.states.InputTypeState
import io.intercom.android.sdk.m5.conversation.states.TypingIndicatorType
import io.intercom.android.sdk.models.Avatar

/**
 * Because invoke is an operator, composable code can call this object directly.
 */
object ComposableSingletonsConversationBottomBar1 {
    @Composable
    operator fun invoke() {

        // The second argument is a string resource id from the SDK's R class.
        val input = ComposerState.TextInput("Wubba Lubba Dub Dub!", R.string.intercom_reply_to_conversation)
        // The plain Modifier companion adds no modifiers. The first callback takes two arguments
        // and the seven after it take none, and all of them ignore their input, so interactions
        // change nothing.
        ConversationBottomBar(
            Modifier, BottomBarUiState(
                input,
                CurrentlyTypingState(
                    AvatarWrapper(
                    Avatar.create("", "PR")
                ), typingIndicatorType = TypingIndicatorType.ADMIN
                ), InputTypeState.DEFAULT
            ), { _, _ -> }, {}, {}, {}, {}, {}, {}, {})
    }
}
