package com.alviRel.haystack.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size of a round action button and the gap kept between neighbouring buttons.
 */
enum class ButtonSize(val sizeValue: Dp, val spacing: Dp) {
    Small(32.dp, 4.dp),
    Medium(48.dp, 8.dp),
    Large(56.dp, 8.dp);

    val size: Dp get() = sizeValue
}
