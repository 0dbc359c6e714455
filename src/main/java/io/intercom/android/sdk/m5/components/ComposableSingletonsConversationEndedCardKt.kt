/*
 * Holds two fixed composable lambdas that render ConversationEndedCard from a
 * ComposerState.ConversationEnded state. One passes false with nothing else; the other passes true
 * plus a label and a drawable resource.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.conversation.states.ComposerState

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$ConversationEndedCardKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
        ConversationEndedCard(
            state = ComposerState.ConversationEnded(false),
        )
    }

  /**
   * Only this variant supplies onStartNewClicked, as a no-op, alongside the true flag.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
        ConversationEndedCard(
            onStartNewClicked = {},
            state = ComposerState.ConversationEnded(
                true,
                "Send us a message",
                R.drawable.intercom_send_message_icon,
            ),
        )
    }
}
