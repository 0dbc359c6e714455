/*
 * Draws the card info's body as a 24dp SVG icon tinted with the current theme's icon color, from
 * the info given at construction.
 */
package app.ui.carddetails

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CardDetailRowContent(
    private val cardInfo: CardInfo
) {
    @Composable
    fun Content() {
        SVGIcon(
            img = cardInfo.body,
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.iconColor
        )
    }
}
