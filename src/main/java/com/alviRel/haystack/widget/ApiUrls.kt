package com.alviRel.haystack.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Size class of the share widget, from its shorter side; scales between the card's width and
 * height at the card's aspect ratio.
 */
enum class ApiUrls {
    XXS, XS, Small, Medium, Large;

    fun scaleWidth(width: Dp): Dp = width * CARD_RATIO

    fun scaleHeight(height: Dp): Dp = height / CARD_RATIO

    companion object {
        private const val CARD_RATIO = 0.6f

        fun fromSize(size: DpSize): ApiUrls {
            val shorter = if (size.width < size.height) size.width else size.height
            return when {
                shorter < 110.dp -> XXS
                shorter < 180.dp -> XS
                shorter < 250.dp -> Small
                shorter < 350.dp -> Medium
                else -> Large
            }
        }
    }
}
