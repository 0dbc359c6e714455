/*
 * Sets an activity's status bar color and picks a light or dark icon style that suits it.
 */
package app.util2

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

object StatusBarStyler {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.apply {
            // The window must draw system bar backgrounds for the status bar color to show.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = color

            // Dark icons on light status bar colors
            WindowCompat.getInsetsController(activity.window, decorView).apply {
                // A luminance above 128 requests dark icons; 128 or less keeps light ones.
                isAppearanceLightStatusBars = ColorUtils.luminance(color) > 128
            }
        }
    }
}
