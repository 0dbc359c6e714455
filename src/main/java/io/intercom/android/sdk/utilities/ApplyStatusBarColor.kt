/*
 * Sets the status-bar color and icon contrast, either through the Accompanist controller or
 * directly on a Window, with dark icons whenever isLightColor finds the color light.
 */
package io.intercom.android.sdk.utilities

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun ApplyStatusBarContentColor(darkContentEnabled: Boolean) {
    val systemUiController = rememberSystemUiController()
    // Keyed on both controller and flag, so the setting is reapplied whenever either changes.
    LaunchedEffect(systemUiController, darkContentEnabled) {
        systemUiController.statusBarDarkContentEnabled = darkContentEnabled
    }
}

fun Window.applyStatusBarColor(colorInt: Int) {
    statusBarColor = colorInt
    val colorObject = Color(colorInt)
    val windowInsetsController = WindowInsetsControllerCompat(this, this.decorView)
    // A light color such as white (luminance 1.0, at least 0.6) makes the bar light, giving dark
    // icons.
    windowInsetsController.isAppearanceLightStatusBars = colorObject.isLightColor()
}

fun applyStatusBarColor(systemUiController: SystemUiController, color: Color) {
    systemUiController.setStatusBarColor(color, darkIcons = color.isLightColor())
}
