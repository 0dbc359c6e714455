/*
 * Builds the Glance colour schemes for the share widget: a fixed scheme for the empty state and
 * one built from a card's colour palette. Both fill the same 27 slots by position and put
 * highlightColor in every slot that is not set explicitly. The empty scheme puts fixed colours in
 * the same three slots where the card scheme puts palette colours, so the two stay aligned slot
 * for slot.
 */
package com.alviRel.haystack.widget

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.unit.ColorProvider

// Colour for every slot that is not set explicitly.
private val highlightColor = Color(0xFFFF00FF)

/**
 * Colour scheme used when there is no card to show.
 */
val colorScheme: ColorProviders = colorProviders(
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(Color(0xFF0E0E0E)),
        ColorProvider(Color(0xFFE2E2E2)),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(Color(0xFF0E0E0E)),
    )

/**
 * Converts the card's palette into a colour scheme of fixed colour providers,
 * using [highlightColor] for every slot the palette does not cover.
 */
fun createColorScheme(palette: CardShareAppWidgetModel.ColorPalette): ColorProviders {
    // Each palette colour is wrapped in a single fixed provider, so that slot shows the same
    // colour whatever the system theme is.
    val backgroundVariant = ColorProvider(Color(palette.getCardBarBackgroundColor()))
    val outline = ColorProvider(Color(palette.getTextGroup1Color()))

    // colorProviders takes its arguments by position, so their order decides the slot each colour
    // fills. The bar background goes to the first slot. The text group 1 colour goes to the second
    // and twentieth slots. The bar text colour goes to the nineteenth and last slots.
    return colorProviders(
        backgroundVariant,
        outline,
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(Color(palette.getBarTextColor())),
        ColorProvider(Color(palette.getTextGroup1Color())),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(highlightColor),
        ColorProvider(Color(palette.getBarTextColor()))
    )
}
