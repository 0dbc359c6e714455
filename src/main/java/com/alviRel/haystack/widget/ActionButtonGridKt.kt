/*
 * Places action buttons inside a Box at computed padding offsets. It fills one line along the
 * chosen orientation and wraps to the next line when the next button would exceed the available
 * extent or the per-line count. Positions carry across the loop in x and y, and layout stops at
 * the first line that would pass the cross-axis limit.
 */
package com.alviRel.haystack.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.padding

@Composable
fun ActionButtonGrid(
    actions: List<ActionButtonConfig>,
    modifier: GlanceModifier = GlanceModifier,
    orientation: Orientation = Orientation.Horizontal,
    maxSize: DpSize = DpSize.Unspecified,
    maxRows: Int? = null,
    maxColumns: Int? = null,
    buttonSize: ButtonSize = LocalActionButtonSize.current,
) {
    // A zero limit renders nothing at all, not even the outer Box; a null limit means unlimited.
    if (maxRows == 0 || maxColumns == 0) return

    val size = buttonSize.size
    val spacing = buttonSize.spacing
    var x = 0.dp
    var y = 0.dp
    var primaryCount = 0
    var secondaryCount = 0

    // buttonSize is provided through LocalActionButtonSize to everything inside the Box, so that
    // content sees the same size used for positioning here.
    CompositionLocalProvider(LocalActionButtonSize provides buttonSize) {
        Box(modifier = modifier) {
            for (action in actions) {
                when (orientation) {
                    Orientation.Horizontal -> {
                        // An Unspecified or NaN width means there is no width limit. Example: with
                        // size 40dp, spacing 8dp and width 100dp, buttons start at x 0 and 48; the
                        // third would end at 136, so it wraps.
                        val fitsInWidth = maxSize == DpSize.Unspecified ||
                                maxSize.width.value.isNaN() ||
                                (x + size <= maxSize.width)
                        if (!fitsInWidth || maxColumns != null && primaryCount >= maxColumns) {
                            x = 0.dp
                            y += size + spacing
                            primaryCount = 0
                            secondaryCount++
                            if (maxSize != DpSize.Unspecified &&
                                !maxSize.height.value.isNaN() &&
                                y + size > maxSize.height
                            ) break
                            // In this branch secondaryCount counts wraps. With maxRows 2, the
                            // second wrap breaks and leaves two rows. A break drops this action
                            // and all later ones.
                            if (maxRows != null && secondaryCount >= maxRows) break
                        }

                        // Start and top padding place each button relative to the Box's top-left
                        // corner.
                        ActionButton(action, GlanceModifier.padding(start = x, top = y))
                        x += size + spacing
                        primaryCount++
                    }

                    Orientation.Vertical -> {
                        val fitsInHeight = maxSize == DpSize.Unspecified ||
                                maxSize.height.value.isNaN() ||
                                (y + size <= maxSize.height)
                        // This mirrors the horizontal case: here secondaryCount counts buttons in
                        // the current column and primaryCount counts column wraps.
                        if (!fitsInHeight || maxRows != null && secondaryCount >= maxRows) {
                            y = 0.dp
                            x += size + spacing
                            secondaryCount = 0
                            primaryCount++
                            if (maxSize != DpSize.Unspecified &&
                                !maxSize.width.value.isNaN() &&
                                x + size > maxSize.width
                            ) break
                            if (maxColumns != null && primaryCount >= maxColumns) break
                        }

                        ActionButton(action, GlanceModifier.padding(start = x, top = y))
                        y += size + spacing
                        secondaryCount++
                    }
                }
            }
        }
    }
}
