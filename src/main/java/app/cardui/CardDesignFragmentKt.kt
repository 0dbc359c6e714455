/*
 * Renders a screen that lists color-palette designs for one card so the user can pick one.
 * CardDesignView reads an ItemState. While Loading it shows a single spinner placeholder. On
 * Success it draws one BasicCardView preview per palette through CardDesignPaletteItem, and
 * tapping a preview passes that palette to onPick. A full-width bottom button under the scrolling
 * list calls onReselect, and it takes brand colors only when composed inside BrandingTheme.
 */
package app.cardui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alviRel.haystack.widget.BasicCardView
import app.model.Card
import app.model.CoverImage
import app.model.DesignColorPalette
import app.resources3.AppResources
import app.resources3.ResourceIdsPrimary

/**
 * Only three colors come from app resources. The rest keep lightColors defaults, including the
 * surface color behind the bottom button.
 */
@Composable
fun BrandingTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(AppResources.brandPrimary),
            secondary = colorResource(AppResources.brandSecondary),
            onSecondary = colorResource(AppResources.brandOnSecondary)
        ),
        content = content
    )
}

@Composable
fun CardDesignBottomButton(text: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Order matters here. background comes before clickable so the ripple draws over the surface
    // color. sizeIn comes last so the tap target is at least 48dp tall even with a small label.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .clickable(onClick = onClick)
            .sizeIn(minHeight = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                imageVector = icon,
                contentDescription = null, // Decorative icon
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
            Text(text = text, color = MaterialTheme.colors.primary, fontSize = 17.sp)
        }
    }
}

@Composable
fun CardDesignPaletteItem(card: Card, palette: DesignColorPalette, cover: CoverImage, modifier: Modifier = Modifier) {
    Box(modifier.padding(5.dp)) {
        // factory builds the classic view once per item and shrinks its text for the compact
        // preview. update pushes the card, cover path and palette into it, and runs again when
        // recomposition brings new values, so data binding belongs here and not in factory.
        AndroidView(
            modifier = Modifier,
            factory = { context ->
                BasicCardView(context).apply {
                    titleTextView.textSize = 13f
                    subtitleTextView.textSize = 10f
                }
            },
            update = {
                // Update the BasicCardView instance with the card, its cover and the palette
                it.bindCard(card)
                it.setCover(cover.path)
                it.applyTheme(palette.colorPalette)
            }
        )
    }
}

@Composable
fun CardDesignPlaceholderItem(modifier: Modifier = Modifier) {
    // Padding comes before background, so the gray fill is inset by 5dp. aspectRatio then derives
    // height from the available width: 250dp wide gives 150dp tall.
    Box(
        modifier.padding(5.dp)
            .background(Color(0xFFDDDDDD))
            .aspectRatio(50f/30f),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(Modifier.size(50.dp))
    }
}

@Composable
fun CardDesignView(state: ItemState, onPick: (DesignColorPalette) -> Unit, onReselect: () -> Unit) {
    Column(modifier = Modifier.background(Color(0xFFEEEEEE)).fillMaxSize()) {
        // weight(1f) gives the list only the height left after the bottom button, so the button
        // stays on screen while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 40.dp, end = 40.dp, bottom = 5.dp),
            content = {
                item { Spacer(Modifier.padding(20.dp)) }
                when (state) {
                    is ItemState.Loading -> {
                        item { CardDesignPlaceholderItem() }
                    }

                    is ItemState.Success -> {
                        // Each paletteId must be unique, because LazyColumn rejects duplicate
                        // keys. Keys also keep each preview tied to its palette when the list
                        // changes.
                        itemsIndexed(
                            state.palettes,
                            key = { _, palette -> palette.paletteId },
                            itemContent = { index, palette ->
                                CardDesignPaletteItem(card = state.item, palette = palette, cover = state.coverImage, modifier = Modifier
                                    .semantics {
                                        // index is zero-based, so the first palette is announced
                                        // as "Card design 1". The same text serves as the click
                                        // label.
                                        contentDescription = "Card design ${index + 1}"
                                    }
                                    .clickable(onClickLabel = "Card design ${index + 1}") { onPick(palette) }
                                    .fillParentMaxWidth()
                                )
                            }
                        )
                    }
                }
            }
        )
        // The button sits outside the LazyColumn, so it shows in both the Loading and Success
        // states.
        CardDesignBottomButton(text = stringResource(ResourceIdsPrimary.reselectButtonText), icon = Icons.AutoMirrored.Default.ArrowBack, onClick = onReselect, modifier = Modifier.fillMaxWidth())
    }
}
