/*
 * Sealed state for a card design item: either loading, or loaded with card, cover image and
 * palettes.
 */
package app.cardui

import app.model.Card
import app.model.CoverImage
import app.model.DesignColorPalette

sealed class ItemState {
    data object Loading : ItemState()
    data class Success(val item: Card, val coverImage: CoverImage, val palettes: List<DesignColorPalette>) : ItemState()
}
