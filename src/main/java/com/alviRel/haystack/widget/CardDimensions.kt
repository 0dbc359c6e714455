/*
 * Chooses one of three padding and font sets from the card width alone; height plays no part.
 */
package com.alviRel.haystack.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Paddings and font sizes of the widget card, scaled to the card width.
 */
data class CardDimensions(
    val horizontalPadding: Dp,
    val textBottomPadding: Dp,
    val titleTopPadding: Dp,
    val titleFontSize: TextUnit?,
    val subtitleFontSize: TextUnit,
) {
    companion object {
        /**
         * The checks run from narrowest up. For example, a 200dp width is not under 160 but is
         * under 250, so it gets 12dp side padding and a 14sp title.
         */
        fun fromSize(size: DpSize): CardDimensions = when {
            // Below 160dp the title font size is null, the only case where it is.
            size.width < 160.dp -> CardDimensions(8.dp, 4.dp, 0.dp, null, 10.sp)
            size.width < 250.dp -> CardDimensions(12.dp, 6.dp, 2.dp, 14.sp, 11.sp)
            else -> CardDimensions(16.dp, 8.dp, 4.dp, 16.sp, 12.sp)
        }
    }
}
