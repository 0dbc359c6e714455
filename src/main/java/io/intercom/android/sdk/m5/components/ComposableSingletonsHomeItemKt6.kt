/*
 * Draws a Tickets home item with the ticket detail icon and an icon-with-indicator badge that
 * carries no count.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.states.HomeItemBadge

internal val ticketsHomeItem: @Composable () -> Unit = {
    HomeItem(
        iconRes = R.drawable.intercom_ticket_detail_icon,
        text = "Tickets",
        badge = HomeItemBadge.IconWithIndicator
    )
}
