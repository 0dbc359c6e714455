/*
 * Exposes two fixed scale fractions, large and small, through a companion object.
 */
package com.alviRel.haystack.widget

class WidgetSizes {
    companion object {
        val largeFraction: Float = 0.84f
        val smallFraction: Float = 0.80f
    }
}
