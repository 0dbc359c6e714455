/*
 * Draws icon buttons and labelled buttons for Glance app widgets. Each button kind has two
 * overloads: one unpacks an ActionButtonConfig, and the other draws from separate fields.
 * ActionButton maps a ButtonSize, which by default comes from LocalActionButtonSize, onto Glance's
 * circle or square icon button components. TextActionButton builds its own clickable box with a
 * tinted background drawable, an icon and an optional one-line label, and rounds its corners
 * through blurIfSupported.
 */
package com.alviRel.haystack.widget

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ButtonColors
import androidx.glance.ButtonDefaults
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.components.CircleIconButton
import androidx.glance.appwidget.components.SquareIconButton
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

private fun defaultButtonSize(): ButtonSize {
    return ButtonSize.Medium
}


/**
 * Providing this local sets the size for every nested ActionButton that does not pass one
 * explicitly; without a provider, readers get Medium from defaultButtonSize.
 */
val LocalActionButtonSize =
    compositionLocalOf<ButtonSize> { defaultButtonSize() }

@Composable
fun ActionButton(
    config: ActionButtonConfig,
    modifier: GlanceModifier = GlanceModifier,
    size: ButtonSize = LocalActionButtonSize.current
) {
    ActionButton(
        contentDescription = config.contentDescription,
        icon = config.icon,
        onClick = config.onClick,
        modifier = modifier,
        size = size,
    )
}

@Composable
fun ActionButton(
    contentDescription: StringProvider,
    icon: ImageProvider,
    onClick: Action,
    modifier: GlanceModifier = GlanceModifier,
    size: ButtonSize = LocalActionButtonSize.current,
) {
    Box(
        modifier = modifier,
    ) {
        // The description is resolved once and passed to whichever of the three branches runs.
        val description = contentDescription.get()

        // Small and Medium both draw a circle and differ only in colours: Small uses the secondary
        // container background with the component's default content colour, while Medium uses
        // primary with onPrimary. Large switches to the square component with its default colours.
        when (size) {
            ButtonSize.Small -> CircleIconButton(
                imageProvider = icon,
                contentDescription = description,
                onClick = onClick,
                modifier = GlanceModifier.size(size.sizeValue),
                backgroundColor = GlanceTheme.colors.secondaryContainer,
            )
            ButtonSize.Medium -> CircleIconButton(
                imageProvider = icon,
                contentDescription = description,
                onClick = onClick,
                modifier = GlanceModifier.size(size.sizeValue),
                backgroundColor = GlanceTheme.colors.primary,
                contentColor = GlanceTheme.colors.onPrimary,
            )
            ButtonSize.Large -> SquareIconButton(
                imageProvider = icon,
                contentDescription = description,
                onClick = onClick,
                modifier = GlanceModifier.size(size.sizeValue),
            )
        }
    }
}


@Composable
fun TextActionButton(
    config: ActionButtonConfig,
    modifier: GlanceModifier = GlanceModifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    style: ContentStyle = ContentStyle.TextHorizontal,
    size: WidgetSize = WidgetSize.Medium,
) {
    TextActionButton(
        text = config.contentDescription.get(),
        icon = config.icon,
        onClick = config.onClick,
        modifier = modifier,
        colors = colors,
        style = style,
        size = size,
    )
}

@Composable
fun TextActionButton(
    text: String,
    icon: ImageProvider,
    onClick: Action,
    modifier: GlanceModifier = GlanceModifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    style: ContentStyle = ContentStyle.TextHorizontal,
    size: WidgetSize = WidgetSize.Medium,
) {
    // The icon is drawn larger when it is the only content. With a label beside or below it, the
    // icon shrinks to 18 dp.
    val actualIconSize = when (style) {
        ContentStyle.Icon -> 24.dp
        else -> 18.dp
    }

    Box(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 0.dp)
            .background(
                imageProvider = ImageProvider(size.backgroundResource),
                colorFilter = ColorFilter.tint(colors.backgroundColor)
            )
            .clickable(onClick)
            .then(blurIfSupported(size.sizeValue)),
        contentAlignment = Alignment.Center
    ) {
        Stack(
            orientation = if (style == ContentStyle.TextVertical) {
                Orientation.Vertical
            } else {
                Orientation.Horizontal
            }
        ) {
            Image(
                provider = icon,
                contentDescription = null,
                modifier = GlanceModifier
                    .size(actualIconSize),

                colorFilter = ColorFilter.tint(colors.contentColor)
            )
            // Only the side-by-side layout needs the 8 dp gap between icon and label.
            if (style == ContentStyle.TextHorizontal) {
                Spacer(modifier = GlanceModifier.width(8.dp))
            }
            // Icon style draws the image alone, so text is ignored in that style.
            if (style != ContentStyle.Icon) {
                Text(
                    text = text,
                    style = TextStyle(
                        color = colors.contentColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    maxLines = 1
                )
            }
        }
    }
}


fun isSdkAtLeastS(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

// Corner radius from a dimension resource; only applied on Android 12 and later.
fun blurIfSupported(radius: Int): GlanceModifier {
    // Returning the bare GlanceModifier companion gives an empty modifier, which leaves the
    // caller's then() chain unchanged.
    return if (isSdkAtLeastS()) {
        GlanceModifier.cornerRadius(radius)
    } else {
        GlanceModifier
    }
}
