package com.alviRel.haystack.widget

/**
 * Two-way layout direction, with flags testing each value.
 */
enum class Orientation {
    Horizontal,
    Vertical;

    val isHorizontal: Boolean get() = this == Horizontal
    val isVertical: Boolean get() = this == Vertical
}
