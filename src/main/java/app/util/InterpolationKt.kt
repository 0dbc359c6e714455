/*
 * Linear interpolation; lerpInt rounds the offset, so lerpInt(0, 10, 0.25f) gives 3.
 */
package app.util

import kotlin.math.roundToInt

fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + (fraction.toDouble() * (stop - start)).roundToInt()
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return ((1 - fraction) * start) + (fraction * stop)
}
