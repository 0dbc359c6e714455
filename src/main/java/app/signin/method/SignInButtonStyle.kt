/*
 * Holds the resources that style a sign-in button: plural text ids for a full and a short label, a
 * full and a small icon, a colour, and an outline flag. The companion object offers five
 * ready-made styles, each built from fixed resource ids.
 */
package app.signin.method

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import com.alviRel.haystack.R

/**
 * iconResSmall defaults to iconRes, so a style that does not pass its own small icon uses the same
 * drawable at both sizes; outline is false unless set.
 */
class SignInButtonStyle(@PluralsRes val signInTextRes: Int, @PluralsRes val signInTextResSmall: Int, @DrawableRes val iconRes: Int, @DrawableRes val iconResSmall: Int = iconRes, @ColorRes val colorRes: Int, val outline: Boolean = false) {
    companion object {
        /**
         * The suppression applies only to the defaultStyle declaration below it.
         */
        @Suppress("SpellCheckingInspection")
        val defaultStyle = SignInButtonStyle(signInTextRes = R.plurals.sign_in_default, signInTextResSmall = R.plurals.sign_in_default_short, iconRes = R.drawable.ic_sign_in_default, colorRes = R.color.governor_bay)
        /**
         * defaultStyle and smallStyle leave out iconResSmall, so each reuses its main icon as the
         * small one.
         */
        val smallStyle = SignInButtonStyle(signInTextRes = R.plurals.sign_in_small, signInTextResSmall = R.plurals.sign_in_small_short, iconRes = R.drawable.ic_sign_in_small, colorRes = R.color.scooter)
        val dualIconStyle = SignInButtonStyle(signInTextRes = R.plurals.sign_in_dual_icon, signInTextResSmall = R.plurals.sign_in_dual_icon_short, iconRes = R.drawable.ic_sign_in_dual_icon, iconResSmall = R.drawable.ic_sign_in_dual_icon_small, colorRes = R.color.sail)
        val outlinedStyle = SignInButtonStyle(signInTextRes = R.plurals.sign_in_outlined, signInTextResSmall = R.plurals.sign_in_outlined_short, iconRes = R.drawable.ic_sign_in_outlined, iconResSmall = R.drawable.ic_sign_in_outlined_small, colorRes = R.color.coral_tree, outline = true)
        /**
         * plainStyle passes the same plural id for both labels, so its short text matches its full
         * text.
         */
        val plainStyle = SignInButtonStyle(signInTextRes = R.plurals.sign_in_plain, signInTextResSmall = R.plurals.sign_in_plain, iconRes = R.drawable.ic_sign_in_outlined_small, colorRes = R.color.rock_blue)
    }
}
