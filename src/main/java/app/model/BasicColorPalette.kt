/*
 * Holds the seven color values a palette exposes through ColorPalette, as packed ARGB Ints. Colors
 * can also be given as strings: each one goes through toColorOrNull, and a null or unparseable
 * value takes the matching field of the shared DEFAULT palette. The class is Serializable, so a
 * palette can travel inside serialized state.
 */
package app.model

import android.graphics.Color
import app.util2.toColorOrNull
import java.io.Serializable

/**
 * A data class with only vals, so equality and copy cover all seven colors, and an instance never
 * changes after it is built.
 */
data class BasicColorPalette(
    override val avatarBackgroundColor: Int,
    override val coverBackgroundColor: Int,
    override val cardBarIconColor: Int,
    override val cardBarBackgroundColor: Int,
    override val textGroup1Color: Int,
    override val textGroup2Color: Int,
    override val dividerColor: Int,
) : ColorPalette, Serializable {

    // colors given as strings; a missing or unparseable one falls back to DEFAULT
    constructor(
        avatarBackgroundColor: String?,
        coverBackgroundColor: String?,
        cardBarIconColor: String?,
        cardBarBackgroundColor: String?,
        textGroup1Color: String?,
        textGroup2Color: String?,
        dividerColor: String?
    ) : this(
        avatarBackgroundColor = avatarBackgroundColor?.toColorOrNull() ?: DEFAULT.avatarBackgroundColor,
        coverBackgroundColor = coverBackgroundColor?.toColorOrNull()  ?: DEFAULT.coverBackgroundColor,
        cardBarIconColor = cardBarIconColor?.toColorOrNull()        ?: DEFAULT.cardBarIconColor,
        cardBarBackgroundColor = cardBarBackgroundColor?.toColorOrNull()  ?: DEFAULT.cardBarBackgroundColor,
        textGroup1Color = textGroup1Color?.toColorOrNull()         ?: DEFAULT.textGroup1Color,
        textGroup2Color = textGroup2Color?.toColorOrNull()         ?: DEFAULT.textGroup2Color,
        dividerColor = dividerColor?.toColorOrNull()             ?: DEFAULT.dividerColor,
    )

    /**
     * DEFAULT is built with the primary Int constructor, so building it never goes back through
     * the string constructor that reads DEFAULT.
     */
    companion object {
        // fallback colors
        private val DEFAULT: BasicColorPalette = BasicColorPalette(
            avatarBackgroundColor = Color.WHITE,
            coverBackgroundColor = Color.WHITE,
            // 20% black
            cardBarIconColor = 0x33000000,
            cardBarBackgroundColor = Color.WHITE,
            textGroup1Color = Color.BLACK,
            // 53% black
            textGroup2Color = -0x78000000,
            // 10% black
            dividerColor = 0x1A000000,
        )

        // Returns the one shared DEFAULT instance on every call, not a fresh copy.
        fun defaultPalette() = DEFAULT
    }
}
