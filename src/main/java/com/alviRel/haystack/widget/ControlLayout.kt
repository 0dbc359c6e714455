/*
 * Picks a home-screen widget layout for the share card from the widget's size in dp and draws it
 * with Glance. ControlLayout tests size thresholds in a fixed order, from wide through tall to
 * square and compact ones. The first match wins. Most matches call StretchableControlLayout with a
 * size capped by coerceSize, plus presets for spacing, text style and button fraction.
 * StretchableControlLayout places the QR code next to a grid of two or four action buttons.
 * Smaller widgets get ControlContent112x112 or a plain ActionButtonGrid, and every branch builds
 * its action configs from the same model.
 */
package com.alviRel.haystack.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width

/**
 * Chooses and renders one layout for the given widget size; modifier goes only on the outer
 * centered Box, not on the chosen layout.
 */
@Composable
fun ControlLayout(
    model: CardShareAppWidgetModel,
    size: DpSize,
    modifier: GlanceModifier = GlanceModifier
) {
    // Ties count as vertical, so a square size gives Orientation.Vertical, with mainSize taken
    // from height and crossSize from width.
    val orientation = if (size.width > size.height) Orientation.Horizontal else Orientation.Vertical
    // mainSize is the longer side and crossSize the shorter, e.g. 100x60 gives mainSize 100 and
    // crossSize 60; only the last three branches read these.
    val mainSize = if (size.width > size.height) size.width else size.height
    val crossSize = if (size.width > size.height) size.height else size.width

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Branches are tested top to bottom and the first true one wins, so each later threshold
        // only sees sizes every earlier test rejected; reordering them changes which layout a size
        // gets.
        when {
            // Wide layouts
            size.width >= 348.dp && size.height >= 160.dp -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(500.dp, 180.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 16.dp,
                    qrSpacing = 12.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.TextVertical,
                    buttonSize = WidgetSizes.smallFraction
                )
            }
            // fitsWithin is true when this size is at least the given one on both axes, so any
            // size of 320x128 or more that is not 348x160 or more lands here.
            size.fitsWithin(DpSize(320.dp, 128.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(400.dp, 164.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 12.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.TextVertical,
                    buttonSize = WidgetSizes.largeFraction
                )
            }

            // Reached only when height is below 128, since a width of 348 or more with height 128
            // or more already matched above; e.g. 360x124 lands here with
            // ContentStyle.TextHorizontal.
            size.fitsWithin(DpSize(348.dp, 120.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(400.dp, 132.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 12.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.TextHorizontal,
                    buttonSize = WidgetSizes.largeFraction
                )
            }
            // Catches what the two branches above reject: e.g. 330x124 fails 320x128 on height and
            // 348x120 on width, then matches here and stays 330x124 after capping.
            size.fitsWithin(DpSize(248.dp, 120.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(360.dp, 152.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 12.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.largeFraction
                )
            }

            // Tall layouts
            size.fitsWithin(DpSize(160.dp, 264.dp)) -> {
                // Any size at least 248 wide and 120 high already matched a wide branch, so tall
                // branches only see widths under 248; e.g. 180x280 comes here.
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(160.dp, 300.dp),
                    orientation = Orientation.Vertical,
                    qrSize = 16.dp,
                    qrSpacing = 12.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.smallFraction
                )
            }
            size.fitsWithin(DpSize(130.dp, 228.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(148.dp, 300.dp),
                    orientation = Orientation.Vertical,
                    qrSize = 16.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.smallFraction
                )
            }
            // The last tall preset switches to WidgetSize.Small, the smaller qrSize and
            // largeFraction buttons, keeping the default 2x2 grid.
            size.fitsWithin(DpSize(112.dp, 218.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(130.dp, 252.dp),
                    orientation = Orientation.Vertical,
                    qrSize = 8.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Small,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.largeFraction
                )
            }

            // Square and compact layouts
            size.fitsWithin(DpSize(200.dp, 120.dp)) -> {
                // Grid 1 to 2 means one button per row and two rows, which makes
                // StretchableControlLayout use its three-action list.
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(248.dp, 152.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 12.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Medium,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.largeFraction,
                    buttonGrid = 1 to 2
                )
            }
            size.fitsWithin(DpSize(164.dp, 112.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(232.dp, 120.dp),
                    orientation = Orientation.Horizontal,
                    qrSize = 8.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Small,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.largeFraction,
                    buttonGrid = 1 to 2
                )
            }
            // Grid 2 to 1 gives two buttons side by side in a single row.
            size.fitsWithin(DpSize(112.dp, 174.dp)) -> {
                StretchableControlLayout(
                    model = model,
                    size = size.coerceSize(130.dp, 252.dp),
                    orientation = Orientation.Vertical,
                    qrSize = 8.dp,
                    qrSpacing = 8.dp,
                    widgetSize = WidgetSize.Small,
                    contentStyle = ContentStyle.Icon,
                    buttonSize = WidgetSizes.largeFraction,
                    buttonGrid = 2 to 1
                )
            }
            // mainSize is never below crossSize, so this holds exactly when both sides are at
            // least 112, whatever the orientation.
            mainSize >= 112.dp && crossSize >= 112.dp -> {
                ControlContent112x112(model = model)
            }

            // Fallback for smaller sizes
            crossSize >= 56.dp -> {
                // The shorter side is at least 56 but under 112 here; 8dp on each edge is taken
                // off the grid's maxSize, e.g. 200x80 yields 184x64.
                val padding = 8.dp
                val actions = listOf(
                    emailButton(model),
                    moreButton(model),
                    copyButton(model),
                    smsButton(model),
                    shareButton(model)
                )
                // Only one limit is set: 1 column when wider than tall, otherwise 1 row, with the
                // other limit left null.
                ActionButtonGrid(
                    actions = actions,
                    modifier = GlanceModifier.padding(padding),
                    maxSize = size - DpSize(padding, padding) * 2,
                    maxColumns = if (orientation.isHorizontal) 1 else null,
                    maxRows = if (orientation.isVertical) 1 else null,
                    buttonSize = ButtonSize.Medium
                )
            }

            // Final fallback
            else -> {
                val actions = listOf(
                    emailButton(model),
                    moreButton(model),
                    copyButton(model),
                    smsButton(model),
                    shareButton(model)
                )
                // Below 56 on the shorter side there is no padding, the full size is the limit and
                // buttons drop to ButtonSize.Small.
                ActionButtonGrid(
                    actions = actions,
                    maxSize = size,
                    maxColumns = if (orientation.isHorizontal) 1 else null,
                    maxRows = if (orientation.isVertical) 1 else null,
                    buttonSize = ButtonSize.Small
                )
            }
        }
    }
}

// Helper extension functions
fun DpSize.fitsWithin(other: DpSize): Boolean = this.width >= other.width && this.height >= other.height
/**
 * Overload that applies a DpSize as width and height, used to bound the StretchableControlLayout
 * stack.
 */
fun GlanceModifier.size(size: DpSize): GlanceModifier = this.size(size.width, size.height)
/**
 * Caps each side independently and never enlarges, e.g. 600x150 capped to 500x180 gives 500x150.
 */
fun DpSize.coerceSize(maxWidth: Dp, maxHeight: Dp): DpSize = DpSize(
    width = width.coerceAtMost(maxWidth),
    height = height.coerceAtMost(maxHeight)
)

/**
 * Draws the QR code and a button grid from fixed presets; qrSize doubles as the outer padding, and
 * buttonGrid is (buttons per row, rows), where any value above 1 acts as 2.
 */
@Composable
private fun StretchableControlLayout(
    model: CardShareAppWidgetModel,
    size: DpSize,
    orientation: Orientation,
    qrSize: Dp,
    qrSpacing: Dp,
    widgetSize: WidgetSize,
    contentStyle: ContentStyle,
    buttonSize: Float,
    buttonGrid: Pair<Int, Int> = 2 to 2
) {
    // Space left inside the outer padding on both sides
    val availableSize = size - DpSize(qrSize, qrSize) * 2
    // The QR limit is the smaller inner side, e.g. 400x164 with qrSize 12 leaves 376x140 and gives
    // 140.
    val maxQrSize = availableSize.width.coerceAtMost(availableSize.height)
    val (buttonsHorizontal, buttonsVertical) = buttonGrid

    // A grid under four cells uses a three-entry list whose indices 1 and 2 both hold the copy
    // action, so a 2x1 grid (indices 0, 1) and a 1x2 grid (indices 0, 2) both show email and copy.
    val actions = if (buttonsHorizontal * buttonsVertical < 4) {
        listOf(
            emailButton(model),
            copyButton(model),
            copyButton(model)
        )
    } else {
        listOf(
            smsButton(model),
            shareButton(model),
            copyButton(model),
            qrButton(model)
        )
    }

    // Stack receives the chosen orientation; its content is the QR code, a spacer, then the button
    // column, in that order.
    Stack(orientation, GlanceModifier.size(size).padding(qrSize)) {
        QRCode(
            model.getQrCode(),
            model.getQrCodeAction(),
            maxQrSize,
            buttonSize,
            widgetSize
        )
        // The spacer is square, so the gap is qrSpacing along either axis.
        Spacer(modifier = GlanceModifier.size(qrSpacing))
        Column(modifier = GlanceModifier.fillMaxSize()) {
            // Each row takes an equal weighted share of the column height and each button an equal
            // share of its row width; the top row uses actions 0 and 1, the bottom row 2 and 3.
            Row(modifier = GlanceModifier.defaultWeight().fillMaxWidth()) {
                TextActionButton(
                    config = actions[0],
                    modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
                    style = contentStyle,
                    size = widgetSize
                )
                // The second button is drawn only when buttonsHorizontal exceeds 1, so a 1x2 grid
                // never reads actions[1].
                if (buttonsHorizontal > 1) {
                    Spacer(modifier = GlanceModifier.width(qrSpacing))
                    TextActionButton(
                        config = actions[1],
                        modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
                        style = contentStyle,
                        size = widgetSize
                    )
                }
            }
            // Without a second row, actions[2] and actions[3] are never read, so a 2x1 grid reads
            // only indices 0 and 1 of its three-entry list.
            if (buttonsVertical > 1) {
                Spacer(modifier = GlanceModifier.height(qrSpacing))
                Row(modifier = GlanceModifier.defaultWeight().fillMaxWidth()) {
                    TextActionButton(
                        config = actions[2],
                        modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
                        style = contentStyle,
                        size = widgetSize
                    )
                    if (buttonsHorizontal > 1) {
                        Spacer(modifier = GlanceModifier.width(qrSpacing))
                        TextActionButton(
                            config = actions[3],
                            modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
                            style = contentStyle,
                            size = widgetSize
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fixed 2x2 grid of four actions inside 12dp padding, used for sizes at least 112 on both sides;
 * unlike the fallbacks it passes no maxSize.
 */
@Composable
private fun ControlContent112x112(model: CardShareAppWidgetModel) {
    Box(modifier = GlanceModifier.padding(12.dp)) {
        // ButtonSize.Medium reaches ActionButtonGrid and everything composed under it through
        // LocalActionButtonSize rather than as a buttonSize argument.
        CompositionLocalProvider(
            LocalActionButtonSize provides ButtonSize.Medium
        ) {
            ActionButtonGrid(
                actions = listOf(
                    emailButton(model),
                    moreButton(model),
                    copyButton(model),
                    smsButton(model)
                ),
                maxColumns = 2,
                maxRows = 2
            )
        }
    }
}
