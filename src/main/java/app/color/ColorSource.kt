/*
 * Closed set of color origins: three fixed cases, a float weight, or a resource.
 */
package app.color

sealed class ColorSource {
    object Transparent: ColorSource()

    object Empty: ColorSource()

    object Full: ColorSource()

    class Weighted(val value: Float): ColorSource()

    class Resource(val resId: Int): ColorSource()
}
