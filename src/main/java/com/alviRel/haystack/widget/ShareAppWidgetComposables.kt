/*
 * Builds Glance widget content for a share action. It draws a 48dp share icon tinted with the
 * theme's primary colour above a bold, centred label. spacerContent places that content in a
 * full-size Column centred on both axes. columnContent can also be reused inside another Column.
 */
package com.alviRel.haystack.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

object ShareAppWidgetComposables {

    /**
     * Declared with a ColumnScope receiver, so it must run inside a Column. The label has a fixed
     * 100dp height, so longer text is limited to that height.
     */
    val columnContent: @Composable ColumnScope.() -> Unit = {
        Image(
            provider = ImageProvider(DrawableIds.ic_action_button_share),
            contentDescription = null,
            modifier = GlanceModifier.size(48.dp),
            colorFilter = ColorFilter.tint(GlanceTheme.colors.primary)
        )
        Text(
            text = resource(StringIds.action_share).get(),
            modifier = GlanceModifier.height(100.dp),
            style = TextStyle(
                color = GlanceTheme.colors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }

    /**
     * fillMaxSize makes the column take the whole space it is given, so the icon and label sit in
     * its centre.
     */
    val spacerContent: @Composable () -> Unit = {
        Column(
            modifier = GlanceModifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = columnContent
        )
    }
}
