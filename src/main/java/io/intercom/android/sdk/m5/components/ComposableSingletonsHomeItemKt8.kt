/*
 * Draws a second Tickets home item with the same icon, text and badge as ticketsHomeItem, declared
 * separately.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.states.HomeItemBadge

internal val secondTicketsHomeItem: @Composable () -> Unit = {
    HomeItem(
        iconRes = R.drawable.intercom_ticket_detail_icon,
        text = "Tickets",
        badge = HomeItemBadge.IconWithIndicator
    )
}
