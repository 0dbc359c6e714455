/*
 * Builds the rows for the intro parts shown at the start of a conversation. A day divider stamped
 * with the current time comes first, then one message row per intro part, in order. Footer,
 * grouping and last-part flags come from each part's position in the list and from whether any
 * messages are pending.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.ConversationClientState
import io.intercom.android.sdk.m5.conversation.utils.hasNextConcatPart
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.utilities.commons.TimeProvider

internal fun reduceIntroParts(
    clientState: ConversationClientState,
    timeProvider: TimeProvider,
    introParts: List<Part>,
    config: AppConfig,
): List<ContentRow> {
    val rows = mutableListOf<ContentRow>()
    // True only while no messages are pending, and read only to decide isLastPart.
    val showHeaderForFirstAdminPart = clientState.pendingMessages.isEmpty()
    // Integer division drops the milliseconds, e.g. 12_345_678 ms becomes 12_345 s.
    val secondsNow = timeProvider.currentTimeMillis() / 1000
    rows.add(ContentRow.DayDividerRow(secondsNow))

    // The footer is hidden on quick_reply parts and on any part followed by a concatenated part,
    // so a joined group shows one footer at its end.
    val introRows =
        introParts.mapIndexed { index, part ->
            val showFooter =
                part.messageStyle != "quick_reply" && !hasNextConcatPart(introParts, index)
            val isConcat = hasNextConcatPart(introParts, index)
            // Only the last intro part counts as last, and only while nothing is pending
            val isLastPart = index == introParts.lastIndex && showHeaderForFirstAdminPart

            ContentRow.MessageRow(
                partWrapper = ContentRow.MessageRow.PartWrapper(
                    part,
                    isLastPart,
                    null,
                    true,
                    showFooter,
                    config.name,
                    false,
                    isConcat,
                    getSharpCornersShape(introParts, index, true),
                ),
            )
        }
    rows.addAll(introRows)

    return rows.toList()
}
