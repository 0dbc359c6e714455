/*
 * Lists the three layouts a widget's content can take.
 */
package com.alviRel.haystack.widget

enum class ContentStyle {
    TextVertical,
    TextHorizontal,
    Icon
}
