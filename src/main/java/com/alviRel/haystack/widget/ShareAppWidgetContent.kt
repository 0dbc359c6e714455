package com.alviRel.haystack.widget

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import m2.C_2
import n2.b_2
import z1.i_2

/** Renders the share widget with a card, placing the controls below or beside it when there is room. */
@Composable
private fun CardShareAppWidgetContent(model: CardShareAppWidgetModel) {
    val size = m2.l_2.d().current.l()
    Log.i("ShareAppWidgetContent", "Widget size: ${z1.l_2.k(size)}")

    val s = ApiUrls.fromSize(size)
    val cardWidthGap  = s.scaleWidth(z1.l_2.h(size))
    val cardHeightGap = s.scaleHeight(z1.l_2.g(size))
    // The card sits beside or above the controls only when, on that axis, the widget is at least
    // the scaled card dimension plus this gap.
    val cardGap       = i_2.l(40f)

    Log.d("ShareAppWidgetContent", "Card size: $s")
    // Each branch here uses the same test as the layout branch below it. If one changes without
    // the other, the card is sized for one layout and drawn in another. When neither test passes,
    // the card takes the whole widget size.
    val cardSize = when {
        i_2.k(z1.l_2.g(size), i_2.l(cardWidthGap + cardGap)) >= 0 ->
            z1.j_2.b(z1.l_2.h(size), cardWidthGap)

        i_2.k(z1.l_2.h(size), i_2.l(cardHeightGap + cardGap)) >= 0 ->
            z1.j_2.b(cardHeightGap, z1.l_2.g(size))

        else -> size
    }
    // Load the card's two bitmaps at sizes relative to the card width
    val firstBitmap = rememberBitmap(model.itemId,  z1.j_2.b(i_2.l(z1.l_2.h(cardSize) * .4f), i_2.l(z1.l_2.h(cardSize) * .4f)))
    // Both requests derive from the card's first dimension d: a 200 card gives 80×80 for the first
    // bitmap and 120×80 for the second.
    val secondBitmap = rememberBitmap(model.coverPath,  z1.j_2.b(i_2.l(z1.l_2.h(cardSize) * .6f), i_2.l(z1.l_2.h(cardSize) * .4f)))

    // A bitmap that is still null leaves its image slot in the config null, so the card must
    // render without it.
    val config = CardConfig(getFirstBitmap(firstBitmap)?.let { C_2.c(it) }, getSecondBitmap(secondBitmap)?.let { C_2.c(it) }, model.mainTitle, model.subtitle)
    val cardModifier = w2.s_2
        .f(b_2.a(m2.w_2, model.openAction), z1.l_2.h(cardSize), z1.l_2.g(cardSize))

    scaffold(
        verticalPadding = when (s) {
            ApiUrls.XXS -> i_2.e(i_2.l(16f))
            ApiUrls.XS -> null
            ApiUrls.Small -> null
            ApiUrls.Medium -> null
            ApiUrls.Large -> null
        },
        content = {
            when {
                // enough height: controls below the card
                i_2.k(z1.l_2.g(size), i_2.l(cardWidthGap + cardGap)) >= 0 -> {
                    w2.c_2.a(w2.s_2.b(m2.w_2)) {
                        Card(
                            config = config,
                            colors = model.colorPalette,
                            cardSize = cardSize,
                            modifierCard = cardModifier
                        )
                        ControlLayout(
                            model,
                            z1.j_2.b(z1.l_2.h(size), i_2.l(z1.l_2.g(size) - cardWidthGap)),
                            modifier = a(w2.s_2.c(m2.w_2))
                        )
                    }
                }
                // enough width: controls beside the card
                i_2.k(z1.l_2.h(size), i_2.l(cardHeightGap + cardGap)) >= 0 -> {
                    w2.p_2.a(w2.s_2.b(m2.w_2)) {
                        Card(
                            config = config,
                            colors = model.colorPalette,
                            cardSize = cardSize,
                            modifierCard = cardModifier
                        )
                        ControlLayout(
                            model,
                            z1.j_2.b(i_2.l(z1.l_2.h(size) - cardHeightGap), z1.l_2.g(size)),
                            modifier = a(w2.s_2.a(m2.w_2))
                        )
                    }
                }
                // no room for the controls: the card gets the buttons itself
                else -> {
                    Card(
                        config = config,
                        colors = model.colorPalette,
                        cardSize = cardSize,
                        modifierCard = cardModifier,
                        ControlLayout = listOf(shareButton(model), qrButton(model), copyButton(model))
                    )
                }
            }
        }
    )
}

private fun getFirstBitmap(firstBitmap: z0.o1_2<Bitmap?>) = firstBitmap.value

private fun getSecondBitmap(secondBitmap: z0.o1_2<Bitmap?>) = secondBitmap.value

/** Content shown when there is no card to share. */
@Composable
private fun EmptyShareAppWidgetContent(model: ColumnsSchema) {
    scaffold(
        modifier = b_2.a(m2.w_2, model. label),
        content = {}
    )
}

/*────────────────────────────  Public entry-point  ──────────────────────────*/

/** Root content of the share widget: picks the colour scheme and layout for the model. */
@Composable
fun ShareAppWidgetContent(model: ShareAppWidgetModel) {
    // Both `when`s rely on the sealed model having no else. A new model type needs a branch here
    // and at the layout below.
    val colors = when (model) {
        is CardShareAppWidgetModel -> createColorScheme(model.colorPalette)
        is ColumnsSchema -> colorScheme
    }

    m2.A_2.a(colors) {
        when (model) {
            is CardShareAppWidgetModel -> CardShareAppWidgetContent(model)
            is ColumnsSchema -> EmptyShareAppWidgetContent(model)
        }
    }
}
