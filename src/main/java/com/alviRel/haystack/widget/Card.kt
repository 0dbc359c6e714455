/*
 * Draws a Glance widget card from a CardConfig, a ColorPalette and the widget's size in dp: a
 * header of two images, a 1dp divider, then a text column with an optional row of action buttons.
 * Header widths come straight from size.width, while paddings and font sizes come from
 * CardDimensions, which by default is derived from the same size. All colours are ARGB ints from
 * the palette, wrapped in Color and ColorProvider. The buttons are drawn only when actions is
 * non-empty, inside a theme built from the same palette.
 */
package com.alviRel.haystack.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Renders the widget card: a header row with the avatar and cover images, a divider and a row
 * with the texts and, if any are given, the action buttons.
 */
@Composable
fun Card(
    config: CardConfig,
    colorPalette: CardShareAppWidgetModel.ColorPalette,
    size: DpSize,
    modifier: GlanceModifier = GlanceModifier,
    dimensions: CardDimensions = CardDimensions.fromSize(size),
    cornerRadius: Dp = LocalBackgroundRadius.current,
    actions: List<ActionButtonConfig> = emptyList()
) {
    // The background is one fixed colour rather than a day/night pair. The corner radius defaults
    // to the LocalBackgroundRadius provided by the caller's composition.
    Column(
        modifier = modifier
            .background(ColorProvider(Color(colorPalette.getCardBarBackgroundColor()))) // Set background color from widget data
            .cornerRadius(cornerRadius)
    ) {
        // Both boxes are size.width * 0.4 tall, so the header's height follows the width. For a
        // 250dp-wide card, the avatar is 100x100dp, the cover is 150x100dp, and together they fill
        // the width exactly.
        Row {
            // Avatar: a square of 40% of the card width
            Box(modifier = GlanceModifier.size(size.width * 0.4f)) {
                // A null avatar still leaves its box in place, so the cover does not shift left
                // and the card background shows through.
                config.avatar?.let { avatarImage ->
                    Image(
                        provider = avatarImage,
                        contentDescription = null,
                        modifier = GlanceModifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // Cover: takes the remaining 60% of the width at the avatar's height
            Box(modifier = GlanceModifier.size(size.width * 0.6f, size.width * 0.4f)) {
                // Crop scales the image to cover the whole 3:2 box and trims whatever overflows,
                // so images of any aspect ratio keep the header's shape.
                config.cover?.let { coverImage ->
                    Image(
                        provider = coverImage,
                        contentDescription = null,
                        modifier = GlanceModifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // Divider line
        Box(
            modifier = GlanceModifier.fillMaxWidth().height(1.dp)
                .background(ColorProvider(Color(colorPalette.getDivider())))
        ) {}

        // This row takes the height left under the header and divider, and its children are
        // centred vertically within it.
        Row(
            modifier = GlanceModifier.padding(horizontal = dimensions.horizontalPadding).fillMaxHeight().fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // defaultWeight gives the text column all the width the action grid does not use,
            // which keeps the buttons against the end edge.
            Column(modifier = GlanceModifier.defaultWeight().padding(bottom = dimensions.textBottomPadding)) {
                // The density comes from the widget's context, so its fontScale is the user's
                // current system setting.
                val density = Density(LocalContext.current)

                // Font sizes are divided by the font scale so the widget text ignores the system font scaling
                if (config.title != null && dimensions.titleFontSize != null) {
                    // The title is drawn only when both the text and dimensions.titleFontSize are
                    // non-null. For example, 16sp at a font scale of 1.3 becomes about 12.3sp,
                    // which the system scales back to 16sp on screen.
                    Text(
                        text = config.title,
                        modifier = GlanceModifier.padding(top = dimensions.titleTopPadding),
                        style = TextStyle(
                            color = ColorProvider(Color(colorPalette.getTextGroup2Color())),
                            fontSize = dimensions.titleFontSize / density.fontScale,
                            fontWeight = FontWeight.Bold
                        ),
                        maxLines = 1
                    )
                }

                // The subtitle is skipped when null and uses textGroup1, while the title uses
                // textGroup2.
                config.subtitle?.let { subTitle ->
                    Text(
                        text = subTitle,
                        style = TextStyle(
                            color = ColorProvider(Color(colorPalette.getTextGroup1Color())),
                            fontSize = dimensions.subtitleFontSize / density.fontScale,
                            fontWeight = FontWeight.Normal
                        ),
                        maxLines = 1
                    )
                }
            }

            // Conditionally render the actions section if any are provided
            if (actions.isNotEmpty()) {
                // The theme wraps only the action grid, so the buttons get colours derived from
                // the palette and the texts above are unaffected.
                GlanceTheme(colors = createColorScheme(colorPalette)) {
                    // The small button size is passed through a composition local rather than a
                    // parameter, so ActionButtonGrid and its buttons read it from the composition.
                    CompositionLocalProvider(LocalActionButtonSize provides ButtonSize.Small) {
                        // With maxRows = 1 the buttons stay in one row beside the text. The 12dp
                        // start padding keeps them apart from the text column.
                        ActionButtonGrid(
                            actions = actions,
                            modifier = GlanceModifier.padding(start = 12.dp),
                            maxRows = 1
                        )
                    }
                }
            }
        }
    }
}
