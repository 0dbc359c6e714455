/*
 * Builds the home-card rows that head a new conversation in the conversational messenger. It
 * always adds one recent-conversations row and then one recent-tickets row. Each row carries items
 * only when the destination is recent activity and the matching home card has items. Otherwise the
 * row keeps just the card title and null content. Existing conversations get no rows.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.ConversationClientState
import io.intercom.android.sdk.m5.conversation.states.ConversationalMessengerDestination
import io.intercom.android.sdk.m5.home.data.HomeCards

internal fun reduceConversationalHomeCards(
    clientState: ConversationClientState,
    isNewConversation: Boolean,
): List<ContentRow> {
    val rows = mutableListOf<ContentRow>()

    // When isNewConversation is false nothing is added, so the caller gets an empty list.
    if (isNewConversation) {
        // Only the first card of each type is used; any later card of the same type is ignored.
        val recentConversationData = clientState.homeCards
            .filterIsInstance<HomeCards.HomeRecentConversationData>()
            .firstOrNull()

        // With `== true`, a missing card, a null list and an empty list all fall through to the
        // else branch.
        if (clientState.conversationalMessengerDestination == ConversationalMessengerDestination.RECENT_ACTIVITY &&
            recentConversationData?.conversations?.isNotEmpty() == true
        ) {
            rows.add(
                ContentRow.RecentConversationsRow(
                    title = recentConversationData.cardTitle,
                    conversations = recentConversationData.conversations.map { it.build() },
                ),
            )
        } else {
            // If no card exists the title becomes an empty string, and the null list tells the row
            // it has no items to show.
            rows.add(
                ContentRow.RecentConversationsRow(
                    title = recentConversationData?.cardTitle.orEmpty(),
                    conversations = null,
                ),
            )
        }

        // Tickets follow the same rule as conversations, so the two rows always come in this
        // order.
        val ticketsData = clientState.homeCards
            .filterIsInstance<HomeCards.HomeRecentTicketsData>()
            .firstOrNull()

        if (clientState.conversationalMessengerDestination == ConversationalMessengerDestination.RECENT_ACTIVITY &&
            ticketsData?.tickets?.isNotEmpty() == true
        ) {
            rows.add(
                ContentRow.RecentTicketsRow(
                    title = ticketsData.cardTitle,
                    tickets = ticketsData.tickets,
                ),
            )
        } else {
            rows.add(
                ContentRow.RecentTicketsRow(
                    title = ticketsData?.cardTitle.orEmpty(),
                    tickets = null,
                ),
            )
        }
    }

    // toList returns a new read-only list, so callers cannot change the builder.
    return rows.toList()
}
