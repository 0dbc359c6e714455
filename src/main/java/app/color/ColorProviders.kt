package app.color

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

/**
 * A color provider that reads the resource color defined in the context.
 */
fun fromResource(@ColorRes resId: Int): ColorProvider = ResourceColorProvider(resId)

/**
 * A color provider that provides a fixed color value.
 */
fun fixed(color: Color): ColorProvider = FixedColorProvider(color)
