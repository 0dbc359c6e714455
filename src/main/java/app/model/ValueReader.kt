package app.model

import app.util2.ColorUtils

object ValueReader {
    // Swaps the translucent white/black defaults (or the default palette's main color) for the accent color,
    // blending the accent color when it is too dark.
    @JvmStatic
    fun readValue(palette: ColorPalette): Int {
        val colors = intArrayOf(-855638017, -1728053248, ColorPalette.default.textGroup2Color)
        // When mainColor equals baseColor, the accent color stands in before the comparison
        // against the three defaults.
        val selected = palette.textGroup2Color.let { if (it == palette.textGroup1Color ) palette.cardBarBackgroundColor else it }

        for (i in 0..2)
            if (selected == colors[i]) palette.cardBarBackgroundColor.let {
                // Accent colors with luminance below 20 are blended with blendColor. All other
                // accent colors are returned unchanged.
                return@readValue if (ColorUtils.luminance(it) < 20) ColorUtils.blend(palette.dividerColor, it) else it
            }
        return selected
    }

    @JvmStatic
    fun getLength(palette: ColorPalette) = palette.textGroup1Color

    @JvmStatic
    val defaultReader get() = ColorPalette.default
}
