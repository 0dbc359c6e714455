/*
 * Holds a full set of color ints for card UI, adding four extra colors with defaults to the seven
 * ColorPalette requires. The secondary constructor parses color strings and takes each value from
 * DEFAULT when the string is null or toColorOrNull returns null. DEFAULT copies the seven base
 * colors from ColorPalette.default and keeps the extra four at their parameter defaults.
 * isDarkTheme judges the palette by the luminance of its add-to-contacts color.
 */
package app.model

import android.graphics.Color
import app.util2.ColorUtils
import app.util2.toColorOrNull

data class ExtendedColorPalette(
    override val avatarBackgroundColor: Int,
    override val coverBackgroundColor: Int,
    override val cardBarIconColor: Int,
    override val cardBarBackgroundColor: Int,
    override val textGroup1Color: Int,
    override val textGroup2Color: Int,
    override val dividerColor: Int,
    val textGroup3Color: Int = -872415232,
    val actionIconColor: Int = -11711155,
    val actionIconBackgroundColor: Int = Color.WHITE,
    val addToContactsIconAndTextColor: Int = -11711155
) : ColorPalette {
    /**
     * Each string is parsed on its own, so one unparseable value falls back to its default without
     * affecting the other ten.
     */
    constructor(
        avatarBackgroundColor: String?,
        coverBackgroundColor: String?,
        cardBarIconColor: String?,
        cardBarBackgroundColor: String?,
        textGroup1Color: String?,
        textGroup2Color: String?,
        dividerColor: String?,
        textGroup3Color: String?,
        actionIconColor: String?,
        actionIconBackgroundColor: String?,
        addToContactsIconAndTextColor: String?
    ) : this(
        avatarBackgroundColor?.toColorOrNull() ?: DEFAULT.avatarBackgroundColor,
        coverBackgroundColor?.toColorOrNull() ?: DEFAULT.coverBackgroundColor,
        cardBarIconColor?.toColorOrNull() ?: DEFAULT.cardBarIconColor,
        cardBarBackgroundColor?.toColorOrNull() ?: DEFAULT.cardBarBackgroundColor,
        textGroup1Color?.toColorOrNull() ?: DEFAULT.textGroup1Color,
        textGroup2Color?.toColorOrNull() ?: DEFAULT.textGroup2Color,
        dividerColor?.toColorOrNull() ?: DEFAULT.dividerColor,
        textGroup3Color?.toColorOrNull() ?: DEFAULT.textGroup3Color,
        actionIconColor?.toColorOrNull() ?: DEFAULT.actionIconColor,
        actionIconBackgroundColor?.toColorOrNull() ?: DEFAULT.actionIconBackgroundColor,
        addToContactsIconAndTextColor?.toColorOrNull() ?: DEFAULT.addToContactsIconAndTextColor,
    )

    companion object {
        // ColorPalette.run makes ColorPalette's companion the receiver, so default below resolves
        // to that companion's palette.
        val DEFAULT = ColorPalette.run {
            ExtendedColorPalette(
                default.avatarBackgroundColor,
                default.coverBackgroundColor,
                default.cardBarIconColor,
                default.cardBarBackgroundColor,
                default.textGroup1Color,
                default.textGroup2Color,
                default.dividerColor,
            )
        }
    }
}

/**
 * True only when the luminance exceeds 128; a value of exactly 128 counts as not dark.
 */
val ExtendedColorPalette.isDarkTheme get() = ColorUtils.luminance(addToContactsIconAndTextColor) > 128
