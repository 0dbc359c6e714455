package com.alviRel.haystack.widget

import B2.c_2
import R0.x0_2
import v2.b_2

// Colour for every slot that is not set explicitly.
private val highlightColor = x0_2.d(0xFFFF00FF)

/**
 * Colour scheme used when there is no card to show.
 */
val colorScheme: v2.a_2 = b_2.a(
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(x0_2.d(0xFF0E0E0E)),
        c_2.b(x0_2.d(0xFFE2E2E2)),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(x0_2.d(0xFF0E0E0E)),
    )

/**
 * Converts the card's palette into a colour scheme of fixed colour providers,
 * using [highlightColor] for every slot the palette does not cover.
 */
fun createColorScheme(palette: CardShareAppWidgetModel.ColorPalette): v2.a_2 {
    val backgroundVariant = c_2.b(x0_2.b(palette.cardBarBackgroundColor))
    // textGroup1Color fills both this slot and slot 20, so changing it recolours both.
    val outline = c_2.b(x0_2.b(palette.textGroup1Color))

    // Arguments are positional and this scheme must line up with colorScheme. Slots 1, 2, 19, 20
    // and 27 take palette colours, and the other 22 get highlightColor. Moving one shifts every
    // slot after it.
    return b_2.a(
        backgroundVariant,
        outline,
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(x0_2.b(palette.barTextColor)),
        c_2.b(x0_2.b(palette.textGroup1Color)),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(highlightColor),
        c_2.b(x0_2.b(palette.barTextColor))
    )
}
