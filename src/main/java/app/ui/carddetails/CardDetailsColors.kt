package app.ui.carddetails

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.model.ExtendedColorPalette

/**
 * The card's palette for the details screen; CardDetailsTheme provides it to both locals.
 */
val LocalColorPalette = staticCompositionLocalOf { ExtendedColorPalette.DEFAULT }

val LocalCardColorPalette = staticCompositionLocalOf { ExtendedColorPalette.DEFAULT }

/** Packed ARGB, as the fragment also gives it to the task description. */
val ExtendedColorPalette.backgroundColor: Int get() = actionIconBackgroundColor

val ExtendedColorPalette.textColor: Color get() = Color(addToContactsIconAndTextColor)

val ExtendedColorPalette.secondaryTextColor: Color get() = Color(textGroup3Color)

val ExtendedColorPalette.iconColor: Color get() = Color(actionIconColor)

val ExtendedColorPalette.outlineColor: Color get() = Color(dividerColor)

val ExtendedColorPalette.actionBackgroundColor: Color get() = Color(cardBarBackgroundColor)
