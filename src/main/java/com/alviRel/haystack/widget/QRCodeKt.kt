/*
 * Draws a square tile with side sizeFraction. An optionally clickable outer box holds a rounded
 * background, chosen by corners and tinted with the theme surface color. The bitmap sits centered
 * on it, tinted with onSurface. When there is no bitmap, a fixed 24dp icon takes its place.
 */
package com.alviRel.haystack.widget

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.size
import com.alviRel.haystack.R

@Composable
fun QRCode(
    bitmap: Bitmap?,
    onClick: Action?,
    sizeFraction: Dp,
    cornerRadius: Float,
    corners: WidgetSize,
) {
    // The click target covers the whole tile; with no action, the empty modifier adds nothing.
    Box(
        modifier = GlanceModifier
            .size(sizeFraction)
            .then(
                if (onClick != null) {
                    GlanceModifier.clickable(onClick)
                } else {
                    GlanceModifier
                },
            ),
    ) {
        // Rounded surface behind the QR
        Box(
            modifier = GlanceModifier
                .size(sizeFraction)
                .background(
                    imageProvider = ImageProvider(corners.backgroundResource),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.surface),
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (bitmap != null) {
                // The image side is sizeFraction times cornerRadius. For example, 100dp × 0.8
                // gives 80dp, which leaves a border of the rounded background around the code.
                Image(
                    provider = ImageProvider(bitmap),
                    contentDescription = null,
                    modifier = GlanceModifier.size(sizeFraction * cornerRadius),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurface),
                )
            } else {
                // Fallback: show an icon if there is no QR bitmap
                Image(
                    provider = ImageProvider(R.drawable.ic_radar),
                    contentDescription = null,
                    modifier = GlanceModifier.size(24.dp),
                    colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurface),
                )
            }
        }
    }
}
