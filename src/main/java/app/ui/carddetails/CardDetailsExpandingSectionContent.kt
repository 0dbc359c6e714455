/*
 * Fills a column with card actions or card detail rows, depending on isExpanded, and passes each
 * item's clicks, with that item, to a constructor callback.
 */
package app.ui.carddetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class CardDetailsExpandingSectionContent constructor(
    private val state: CardDetailsState,
    private val onSubtitle: (CardSubtitles) -> Unit,
    private val onFirst: (CardInfo) -> Unit,
    private val onSecond: (CardInfo) -> Unit,
    private val onThird: (CardInfo) -> Unit
) {

    @Composable
    fun ColumnScope.ExpandedSection(isExpanded: Boolean) {
        // When collapsed, each action in state.actions goes inside CardActionItemLayout, and its
        // click passes that action to onSubtitle.
        if (!isExpanded) {
            CardActionItemLayout {
                state.actions.forEach { action ->
                    CardActionItem(
                        action = action,
                        onClick = { onSubtitle(action) }
                    )
                }
            }
        } else {
            // When expanded, a detail's click, secondary click and long click call onFirst,
            // onSecond and onThird with that detail.
            state.details.forEach { detail ->
                CardDetailRow(
                    onClick = { onFirst(detail) },
                    onSecondaryClick = { onSecond(detail) },
                    onLongClick = { onThird(detail) },
                    detail = detail
                )
            }
        }
    }
}
