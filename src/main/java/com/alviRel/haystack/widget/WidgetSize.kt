/*
 * Maps each widget size to a dimension id and a background drawable.
 */
package com.alviRel.haystack.widget

enum class WidgetSize(val sizeValue: Int, val backgroundResource: Int) {
    Small(DimenIds.cardRadius, DrawableIds.widget_background_small),
    Medium(DimenIds.cardInset, DrawableIds.widget_background_medium),
}
