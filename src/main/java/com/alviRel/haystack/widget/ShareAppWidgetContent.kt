/*
 * Builds the share widget's Glance UI from a ShareAppWidgetModel, showing either a card or an
 * empty placeholder. The public entry point picks a colour scheme for the model and wraps the
 * matching composable in GlanceTheme, so the content inside it reads those colours. For a card,
 * the widget size becomes a size class whose scaled width and height decide where the controls go:
 * below the card, beside it, or inside the card as action buttons. Bitmaps come in as State and
 * are read on each composition, so the card shows each image only once it has loaded.
 */
package com.alviRel.haystack.widget

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size

/** Renders the share widget with a card, placing the controls below or beside it when there is room. */
@Composable
private fun CardShareAppWidgetContent(model: CardShareAppWidgetModel) {
    val size = LocalSize.current
    Log.i("ShareAppWidgetContent", "Widget size: ${size.toString()}")

    // The size class gives the card's extent in each direction: cardWidthGap is the card height
    // when the card spans the full width, and cardHeightGap is the card width when it spans the
    // full height.
    val sizeClass = ApiUrls.fromSize(size)
    val cardWidthGap  = sizeClass.scaleWidth(size.width)
    val cardHeightGap = sizeClass.scaleHeight(size.height)
    val cardGap       = Dp(40f)

    Log.d("ShareAppWidgetContent", "Card size: $sizeClass")
    // These tests match the layout branches below and must stay identical to them, or the card
    // size will not fit the arrangement that is chosen. Example: with a height of 200dp and a
    // cardWidthGap of 150dp, 200 >= 190, so the card is full width and 150dp tall and the controls
    // get the remaining 50dp.
    val cardSize = when {
        size.height.compareTo(cardWidthGap + cardGap) >= 0 ->
            DpSize(size.width, cardWidthGap)

        size.width.compareTo(cardHeightGap + cardGap) >= 0 ->
            DpSize(cardHeightGap, size.height)

        else -> size
    }
    // Load the card's two bitmaps at sizes relative to the card width
    val firstBitmap = rememberBitmap(model.getAvatarPath(),  DpSize(cardSize.width * .4f, cardSize.width * .4f))
    // Both requests scale only with the card width, so the cover is 0.6 by 0.4 of that width; a
    // 250dp card asks for 150 by 100dp.
    val secondBitmap = rememberBitmap(model.getCoverPath(),  DpSize(cardSize.width * .6f, cardSize.width * .4f))

    // While a bitmap is still null its image provider stays null, and the card is built without
    // that image until the state changes.
    val config = CardConfig(getFirstBitmap(firstBitmap)?.let { ImageProvider(it) }, getSecondBitmap(secondBitmap)?.let { ImageProvider(it) }, model.getMainTitle(), model.getSubtitle())
    val cardModifier = GlanceModifier.clickable(model.getOpenAction())
        .size(cardSize.width, cardSize.height)

    // The padding when is used as a value, so it must list every size class; only XXS gets extra
    // vertical padding.
    Scaffold(
        verticalPadding = when (sizeClass) {
            ApiUrls.XXS -> Dp(16f)
            ApiUrls.XS -> null
            ApiUrls.Small -> null
            ApiUrls.Medium -> null
            ApiUrls.Large -> null
        },
        content = {
            when {
                // enough height: controls below the card
                size.height.compareTo(cardWidthGap + cardGap) >= 0 -> {
                    Column(GlanceModifier.fillMaxSize()) {
                        Card(
                            config = config,
                            colorPalette = model.getColorPalette(),
                            size = cardSize,
                            modifier = cardModifier
                        )
                        ControlLayout(
                            model,
                            DpSize(size.width, size.height - cardWidthGap),
                            modifier = GlanceModifier.defaultWeight().fillMaxWidth()
                        )
                    }
                }
                // enough width: controls beside the card
                size.width.compareTo(cardHeightGap + cardGap) >= 0 -> {
                    Row(GlanceModifier.fillMaxSize()) {
                        Card(
                            config = config,
                            colorPalette = model.getColorPalette(),
                            size = cardSize,
                            modifier = cardModifier
                        )
                        ControlLayout(
                            model,
                            DpSize(size.width - cardHeightGap, size.height),
                            modifier = GlanceModifier.defaultWeight().fillMaxHeight()
                        )
                    }
                }
                // no room for the controls: the card gets the buttons itself
                else -> {
                    // This is the fallback when neither direction has room for the card extent
                    // plus 40dp: the card keeps the whole widget size and carries the share, QR
                    // and copy buttons itself.
                    Card(
                        config = config,
                        colorPalette = model.getColorPalette(),
                        size = cardSize,
                        modifier = cardModifier,
                        actions = listOf(shareButton(model), qrButton(model), copyButton(model))
                    )
                }
            }
        }
    )
}

private fun getFirstBitmap(firstBitmap: State<Bitmap?>) = firstBitmap.value

private fun getSecondBitmap(secondBitmap: State<Bitmap?>) = secondBitmap.value

/** Content shown when there is no card to share. */
@Composable
private fun EmptyShareAppWidgetContent(model: EmptyShareAppWidgetModel) {
    Scaffold(
        modifier = GlanceModifier.clickable(model.createCardAction),
        content = ShareAppWidgetComposables.spacerContent
    )
}

/*────────────────────────────  Public entry-point  ──────────────────────────*/

/** Root content of the share widget: picks the colour scheme and layout for the model. */
@Composable
fun ShareAppWidgetContent(model: ShareAppWidgetModel) {
    // Because the model is sealed, both whens are exhaustive with two branches; an empty model
    // uses the fixed scheme.
    val colors = when (model) {
        is CardShareAppWidgetModel -> createColorScheme(model.getColorPalette())
        is EmptyShareAppWidgetModel -> colorScheme
    }

    GlanceTheme(colors) {
        when (model) {
            is CardShareAppWidgetModel -> CardShareAppWidgetContent(model)
            is EmptyShareAppWidgetModel -> EmptyShareAppWidgetContent(model)
        }
    }
}
