/*
 * Base for item kinds, each carrying a fixed integer type.
 */
package app.ui.carddetails

sealed class ItemKind(val type: Int) {

    companion object
}
