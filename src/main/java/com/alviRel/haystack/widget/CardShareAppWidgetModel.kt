/*
 * Holds the immutable data for one sharing card widget: an item id, a colour palette, image paths,
 * title texts, an optional QR bitmap and seven click actions, exposed through plain getters.
 * Equality, hashing and toString cover all fourteen constructor values, so two models built from
 * the same inputs compare equal. The nested ColorPalette keeps four colour ints and computes one
 * extra text colour from the bar background when it is constructed. It also defines its own value
 * equality, which the outer model relies on when it compares palettes.
 */
package com.alviRel.haystack.widget

import android.graphics.Bitmap
import androidx.glance.action.Action
import app.util2.ColorUtils

/**
 * Represents the data model for the app widget.
 */
class CardShareAppWidgetModel(
    private val itemId: Long,
    private val colorPalette: ColorPalette,
    private val avatarPath: String?,
    private val coverPath: String?,
    private val mainTitle: String?,
    private val subtitle: String?,
    private val qrCode: Bitmap?,
    private val openAction: Action,
    private val shareAction: Action,
    private val emailAction: Action,
    private val smsAction: Action,
    private val copyAction: Action,
    private val moreAction: Action,
    private val qrCodeAction: Action,
) : ShareAppWidgetModel {

    /**
     * Returns null when no title was supplied; callers must handle that case.
     */
    fun getMainTitle(): String? {
        return mainTitle
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    /**
     * Returns the stored bitmap instance itself, not a copy, so changes made through it are
     * visible to every holder of this model.
     */
    fun getQrCode(): Bitmap? {
        return qrCode
    }

    /**
     * Gives the path as stored, not a loaded image; turning it into an image provider is left to
     * the caller.
     */
    fun getAvatarPath(): String? {
        return avatarPath
    }

    fun getCoverPath(): String? {
        return coverPath
    }

    fun getOpenAction(): Action {
        return openAction
    }

    fun getShareAction(): Action {
        return shareAction
    }

    fun getEmailAction(): Action {
        return emailAction
    }

    fun getSmsAction(): Action {
        return smsAction
    }

    fun getCopyAction(): Action {
        return copyAction
    }

    fun getMoreAction(): Action {
        return moreAction
    }

    fun getQrCodeAction(): Action {
        return qrCodeAction
    }

    /**
     * The returned palette compares by its four colours, not by identity.
     */
    fun getColorPalette(): ColorPalette {
        return colorPalette
    }

    /**
     * Color palette used for the widget.
     */
    class ColorPalette(
        private val cardBarBackgroundColor: Int, private val divider: Int,
        private val textGroup1Color: Int, private val textGroup2Color: Int,
    ) {
        /**
         * The bar text colour is computed once from the background colour. Because it is derived,
         * equals, hashCode and toString leave it out and only the four constructor colours decide
         * them.
         */
        private val barTextColor: Int = ColorUtils.contrastingColor(this.cardBarBackgroundColor)

        /* Getter for Card Bar Background Color */
        fun getCardBarBackgroundColor(): Int {
            return cardBarBackgroundColor
        }

        /* Getter for Divider Color */
        fun getDivider(): Int {
            return divider
        }

        /* Getter for Text Group 1 Color */
        fun getTextGroup1Color(): Int {
            return textGroup1Color
        }

        /* Getter for Text Group 2 Color */
        fun getTextGroup2Color(): Int {
            return textGroup2Color
        }

        /* Getter for Bar Text Color */
        fun getBarTextColor(): Int {
            return barTextColor
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The javaClass comparison requires exactly the same runtime class, not just an
            // instance check.
            if (other == null || javaClass != other.javaClass) return false

            val that = other as ColorPalette

            if (cardBarBackgroundColor != that.cardBarBackgroundColor) return false
            if (divider != that.divider) return false
            if (textGroup1Color != that.textGroup1Color) return false
            return textGroup2Color == that.textGroup2Color
        }

        override fun hashCode(): Int {
            // The hash folds the four ints with the multiplier 31, and Int overflow simply wraps.
            // For colours 1, 2, 3 and 4 the steps give 1, 33, 1026 and finally 31810.
            var result = cardBarBackgroundColor
            result = 31 * result + divider
            result = 31 * result + textGroup1Color
            result = 31 * result + textGroup2Color
            return result
        }

        override fun toString(): String {
            // Colours print as signed decimal ints, so any colour with a full alpha byte (0xFF)
            // shows up as a negative number.
            return (
                    "ColorPalette(" +
                            "cardBarBackgroundColor=" + cardBarBackgroundColor +
                            ", divider=" + divider +
                            ", textGroup1Color=" + textGroup1Color +
                            ", textGroup2Color=" + textGroup2Color +
                            ")"
                    )
        }
    }

    /**
     * Every constructor value must match. Nullable strings and the bitmap compare with ==, so two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardShareAppWidgetModel) return false
        return itemId == other.itemId &&
                colorPalette == other.colorPalette &&
                avatarPath == other.avatarPath &&
                coverPath == other.coverPath &&
                mainTitle == other.mainTitle &&
                subtitle == other.subtitle &&
                qrCode == other.qrCode &&
                openAction == other.openAction &&
                shareAction == other.shareAction &&
                emailAction == other.emailAction &&
                smsAction == other.smsAction &&
                copyAction == other.copyAction &&
                moreAction == other.moreAction &&
                qrCodeAction == other.qrCodeAction
    }

    override fun hashCode(): Int {
        // Starts from Long.hashCode of the id, and each null field contributes 0 before the next
        // multiply by 31, which keeps the result consistent with equals.
        var result = itemId.hashCode()
        result = 31 * result + colorPalette.hashCode()
        result = 31 * result + (avatarPath?.hashCode() ?: 0)
        result = 31 * result + (coverPath?.hashCode() ?: 0)
        result = 31 * result + (mainTitle?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + openAction.hashCode()
        result = 31 * result + shareAction.hashCode()
        result = 31 * result + emailAction.hashCode()
        result = 31 * result + smsAction.hashCode()
        result = 31 * result + copyAction.hashCode()
        result = 31 * result + moreAction.hashCode()
        result = 31 * result + qrCodeAction.hashCode()
        return result
    }

    override fun toString(): String {
        // The nested palette and the bitmap appear through their own toString output, and null
        // fields print as "null".
        return "CardShareAppWidgetModel(" +
                "itemId=$itemId, " +
                "colorPalette=$colorPalette, " +
                "avatarPath=$avatarPath, " +
                "coverPath=$coverPath, " +
                "mainTitle=$mainTitle, " +
                "subtitle=$subtitle, " +
                "qrCode=$qrCode, " +
                "openAction=$openAction, " +
                "shareAction=$shareAction, " +
                "emailAction=$emailAction, " +
                "smsAction=$smsAction, " +
                "copyAction=$copyAction, " +
                "moreAction=$moreAction, " +
                "qrCodeAction=$qrCodeAction" +
                ")"
    }


}
