/*
 * Wraps Glance widget content in a full-size box that carries the theme background color, optional
 * rounded corners and optional vertical padding. The corner radius is resolved on each composition
 * from the given value, the system widget radius, or zero on older Android. That resolved radius
 * is then published through a composition local so that nested content can match the outer
 * corners.
 */
package com.alviRel.haystack.widget

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider

/**
 * Reading this outside Scaffold throws, because its default factory calls error and only Scaffold
 * provides a value.
 */
val LocalBackgroundRadius = staticCompositionLocalOf<Dp> { error("No default background radius") }

@Composable
fun Scaffold(
    modifier: GlanceModifier = GlanceModifier,
    color: ColorProvider = GlanceTheme.colors.widgetBackground,
    backgroundRadius: Dp? = null,
    verticalPadding: Dp? = null,
    content: @Composable () -> Unit
) {
    // Android 12+ uses the system widget corner radius unless one is given; older versions use none.
    val backgroundRadiusDimension = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        backgroundRadius ?: if (LocalContext.current.resources.getResourceName(android.R.dimen.system_app_widget_background_radius) != null) {
            // Converts pixels to dp with the context's density; for example, 84 px at density 3
            // gives 28 dp.
            with(Density(LocalContext.current)) {
                LocalContext.current.resources.getDimensionPixelSize(
                    android.R.dimen.system_app_widget_background_radius
                ).toDp()
            }
        } else {
            28.dp
        }
    } else {
        0.dp
    }
    val baseModifier = modifier.fillMaxSize().background(color).appWidgetBackground()
        .let { if (backgroundRadiusDimension > 0.dp) it.cornerRadius(backgroundRadiusDimension) else it }
        .let { if (verticalPadding != null) it.padding(vertical = verticalPadding) else it }
    Box(modifier = baseModifier) {
        // Children read the same radius used for the corners, including 0 dp below Android 12.
        CompositionLocalProvider(LocalBackgroundRadius provides backgroundRadiusDimension) {
            content()
        }
    }
}
