/*
 * Compose color helpers where a luminance cutoff splits colors into dark and light, which then
 * chooses text color, border shading and accessible variants, with ARGB conversion delegated to
 * ColorUtils.
 */
package io.intercom.android.sdk.utilities

import androidx.compose.ui.graphics.Color

private const val BRIGHTNESS_CUTOFF = 0.6f

private const val WHITENESS_CUTOFF = 0.94117647f

internal fun Color.lighten(): Color = Color(ColorUtils.lightenColor(this.toArgb()))

internal fun Color.darken(): Color = Color(ColorUtils.darkenColor(this.toArgb()))

internal fun String.toComposeColor(
    opacity: Float = 1F,
): Color = Color(ColorUtils.parseColor(this)).copy(alpha = opacity)

internal fun Color.getAccessibleColorOnDarkBackground(): Color =
    if (isDarkColor()) lighten() else this

internal fun Color.getAccessibleColorOnWhiteBackground(): Color =
    if (isColorTooWhite()) Color.Black else this

/**
 * Channels are floats from 0 to 1, so a color is too white only when all three reach the cutoff.
 */
private fun Color.isColorTooWhite(): Boolean =
    red >= WHITENESS_CUTOFF && green >= WHITENESS_CUTOFF && blue >= WHITENESS_CUTOFF

internal fun Color.generateTextColor(): Color =
    if (isDarkColor()) Color.White else Color.Black

/**
 * Example: luminance 0.5 is below 0.6, so the color is dark and gets white text.
 */
internal fun Color.isDarkColor(): Boolean = luminance() < BRIGHTNESS_CUTOFF
internal fun Color.isWhite(): Boolean = this == Color.White
internal fun Color.isBlack(): Boolean = this == Color.Black
internal fun Color.isLightColor(): Boolean = !isDarkColor()

internal fun Color.getAccessibleBorderColor(): Color =
    if (isDarkColor()) {
        lighten()
    } else {
        darken()
    }
